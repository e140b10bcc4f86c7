/*
 * Holds session values for the process in one lazily created instance: the signed-in user, device
 * id, iv, profile picture and the installed and server app versions. Every getter and setter reads
 * or writes that shared instance's fields directly.
 */
package com.braratec.mobileapp.utility;

public class VariableSingelton {

    /**
     * Created on the first getInstance call and kept from then on, so every caller sees the same
     * values.
     */
    private static VariableSingelton mInstance;

    /**
     * Defaults to 0, which LoginActivity reads as no stored user.
     */
    private int xufosUserID;
    private String tokenCredential;
    private String name;
    private String email;
    /**
     * Starts as an empty string, unlike tokenCredential, name and email, which start null.
     */
    private String deviceId = "";
    private String iv = "";
    private String profilePicture = "";
    /**
     * Compared with actualAppVersion after login: a larger actualAppVersion sends the user to
     * VersionActivity.
     */
    private int appVersion;
    private int actualAppVersion;

    public static VariableSingelton getInstance() {
        if (mInstance == null) {
            mInstance = new VariableSingelton();
        }
        return mInstance;
    }

    public int getXufosUserID() {
        return xufosUserID;
    }

    public void setXufosUserID(int xufosUserID) {
        this.xufosUserID = xufosUserID;
    }

    public String getTokenCredential() {
        return tokenCredential;
    }

    public void setTokenCredential(String tokenCredential) {
        this.tokenCredential = tokenCredential;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getActualAppVersion() {
        return actualAppVersion;
    }

    public void setActualAppVersion(int actualAppVersion) {
        this.actualAppVersion = actualAppVersion;
    }
}
