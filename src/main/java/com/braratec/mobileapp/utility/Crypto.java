/*
 * Encrypts and decrypts strings with AES-CBC, using a key derived from the passphrase in
 * Constant.CONFIG by PBKDF2 with HMAC-SHA1, 1000 iterations and a fresh random salt per message.
 * encrypt emits Base64 of a self-describing package: 32 salt bytes, a 32-byte iv field, then the
 * ciphertext. decrypt reads that layout back, re-derives the key from the stored salt and uses the
 * first 16 bytes of the iv field. Both return null when a caught cryptographic or I/O error
 * occurs.
 */
package com.braratec.mobileapp.utility;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
  private static final int KEYSIZE = 256;
  private static final int DERIVATION_ITERATIONS = 1000;

  public static String encrypt(String message, Context context) {
    // A new salt on every call means the same message encrypts to different output each time, and
    // the key is re-derived for every package.
    byte[] salt = generate256BitsOfRandomEntropy();
    byte[] iv = generate256BitsOfRandomEntropy();
    byte[] plaintext = message.getBytes(StandardCharsets.UTF_8);
    byte[] ciphertext = null;
    try (ByteArrayInputStream textStream = new ByteArrayInputStream(plaintext)) {
      SecretKey aesKey = generateKey(Constant.CONFIG.EncryptionKey, salt);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
      // AES's block, and so its iv, is 16 bytes: the first half of the 32-byte iv field.
      cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv, 0, 16));
      try (CipherInputStream cipherStream = new CipherInputStream(textStream, cipher)) {
        int headerLength = salt.length + iv.length;
        // getOutputSize includes the PKCS7 padding: a 20-byte message pads to 32 bytes, so with
        // the 64-byte header the array is 96 bytes.
        ciphertext = new byte[headerLength + cipher.getOutputSize(plaintext.length)];

        System.arraycopy(salt, 0, ciphertext, 0, salt.length);
        System.arraycopy(iv, 0, ciphertext, salt.length, iv.length);
        // the stream may deliver the padded ciphertext in several chunks
        int offset = headerLength;
        int read;
        // The loop stops when the array is full or the stream ends; after a complete read, offset
        // equals ciphertext.length.
        while (offset < ciphertext.length
                && (read = cipherStream.read(ciphertext, offset, ciphertext.length - offset)) != -1) {
          offset += read;
        }
      }
    } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
            | InvalidAlgorithmParameterException | IOException | InvalidKeySpecException e) {
      e.printStackTrace();
      return null;
    }
    return Base64.encodeToString(ciphertext, Base64.DEFAULT);
  }

  public static String decrypt(String encryptedPackage, Context context) {
    // The layout must match encrypt: bytes 0-31 are the salt, 32-47 the IV, 48-63 the skipped
    // second half of the iv field, and 64 onward the ciphertext. Fewer than 64 decoded bytes make
    // the last copyOfRange throw IllegalArgumentException, which propagates to the caller.
    byte[] ctd = Base64.decode(encryptedPackage, Base64.DEFAULT);
    try {
      SecretKey aesKey = generateKey(Constant.CONFIG.EncryptionKey, Arrays.copyOfRange(ctd, 0, 32));
      Cipher decryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
      decryptCipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(Arrays.copyOfRange(ctd, 32, 32 + 16)));
      // doFinal checks the PKCS7 padding, so a wrong passphrase or damaged data usually ends in
      // BadPaddingException and a null return.
      byte[] decryptedBytes = decryptCipher.doFinal(Arrays.copyOfRange(ctd, 64, ctd.length));
      return new String(decryptedBytes, StandardCharsets.UTF_8);
    } catch (NoSuchAlgorithmException |
            NoSuchPaddingException |
            InvalidKeyException |
            InvalidAlgorithmParameterException |
            BadPaddingException |
            IllegalBlockSizeException |
            UnsupportedEncodingException |
            InvalidKeySpecException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * PBKDF2 yields KEYSIZE bits, so the key is 32 bytes, giving AES-256. Wrapping it in
   * SecretKeySpec labels the raw bytes as an AES key, which Cipher.init requires.
   */
  private static SecretKey generateKey(String passphrase, byte[] salt) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeySpecException {
    SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
    PBEKeySpec keySpec = new PBEKeySpec(passphrase.toCharArray(), salt, DERIVATION_ITERATIONS,
            KEYSIZE);
    SecretKey secretKey = factory.generateSecret(keySpec);
    return new SecretKeySpec(secretKey.getEncoded(), "AES");
  }
  /**
   * Creates a new SecureRandom on each call; encrypt uses it for both the salt and the iv field.
   */
  private static byte[] generate256BitsOfRandomEntropy() {
    byte[] randomBits = new byte[32];
    SecureRandom random = new SecureRandom();
    random.nextBytes(randomBits);
    return randomBits;
  }
}
