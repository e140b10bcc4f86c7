/*
 * Request payload that holds the user id and token Common keeps for the signed-in user, plus a
 * free-form extra query string. The fields are public and also reachable through plain getters and
 * setters.
 */
package com.braratec.mobileapp.utility;

public class InfoRequestData {

    public int xufosUserID;
    public String tokenCredential;
    public String extraQuery;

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

    public String getExtraQuery() {
        return extraQuery;
    }

    public void setExtraQuery(String extraQuery) {
        this.extraQuery = extraQuery;
    }
}
