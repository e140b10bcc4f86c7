/*
 * Encrypts and decrypts strings with AES-CBC and PKCS5 padding, taking the key and IV from
 * VariableSingelton instead of from parameters. The key is the device id with dashes removed, cut
 * to 32 characters, which gives AES-256 for a UUID; the IV is the stored iv string's bytes.
 * Common.getDeviceId and Common.getIv must already have filled the singleton, and the values must
 * not change between encrypting and decrypting. Errors propagate as exceptions instead of a null
 * return.
 */
package com.braratec.mobileapp.utility;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";

    public static String encrypt(String data) throws Exception {

        VariableSingelton vs = VariableSingelton.getInstance();
        // A device id shorter than 32 characters after removing dashes makes substring throw.
        String deviceId = vs.getDeviceId().replace("-","").substring(0,32);

        Cipher cipher = Cipher.getInstance(ALGORITHM);
        SecretKeySpec keySpec = new SecretKeySpec(deviceId.getBytes(), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(vs.getIv().getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

        byte[] encryptedData = cipher.doFinal(data.getBytes());
        return Base64.getEncoder().encodeToString(encryptedData);
    }

    public static String decrypt(String encryptedData) throws Exception {
        VariableSingelton vs = VariableSingelton.getInstance();
        String deviceId = vs.getDeviceId().replace("-","").substring(0,32);

        Cipher cipher = Cipher.getInstance(ALGORITHM);
        SecretKeySpec keySpec = new SecretKeySpec(deviceId.getBytes(), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(vs.getIv().getBytes());

        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        byte[] decodedData = Base64.getDecoder().decode(encryptedData);
        byte[] decryptedData = cipher.doFinal(decodedData);
        return new String(decryptedData);
    }
}
