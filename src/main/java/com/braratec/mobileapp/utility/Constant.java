/*
 * App-wide constants: broadcast extra and status names, image-loader and HTTP settings, and the
 * server endpoints and passphrase used by the networking and Crypto code.
 */
package com.braratec.mobileapp.utility;

public final class Constant {

    public static final String EXTRA_FILE_PATH= "extra_file_path";
    public static final String DOWNLOAD_COMPLETE= "download_complete";
    public static final String DOWNLOAD_FAILED= "download_failed";
    public static final boolean SHOW_PICASSO_INDICATORS = false;
    public static final int SECONDS_TO_OK_HTTP_TIME_OUT= 20;
    public static final int MEMORY_CACHE_SIZE= 32;
    /**
     * Counted in megabytes; OkHttp3Singleton multiplies this value by 1024 * 1024.
     */
    public static final int DISK_CACHE_SIZE= 100;

    public static final int VISIBLE_ITEM_THRESHOLD= 10;


    public interface CONFIG {

        String SERVER_URL = "https://app-server.example";
        /**
         * Each API URL is its server's base URL with the API path appended.
         */
        String API_URL = SERVER_URL + "/Api/MobileApp";

        String SERVER_URLx = "http://192.168.0.16:90";
        String API_URLx = SERVER_URLx + "/Api/MobileApp";

        /**
         * Crypto derives its AES key from this passphrase with PBKDF2, so data encrypted under one
         * value decrypts only under the same value.
         */
        String EncryptionKey = "ENCRYPTION_KEY_PLACEHOLDER";


    }


}
