/*
 * Login exchange object holding both the credentials and device details the app sends and the
 * fields read back from the reply.
 */
package com.braratec.mobileapp.utility;

public class Login{

    public String email;
    public String password;
    public String deviceId;
    public String iv;
    public String deviceName;
    public int appVersion;

    // The server's answer
    public String status;
    public String message;
    public int xufosUserID;
    public String tokenCredential;
    public String name;
    public int actualAppVersion;
}
