/*
 * Static helpers shared across the app, most of them keeping a login or device value in two
 * places: the private preference file "MySharedPref", which persists across restarts, and the
 * in-memory VariableSingelton, which reads check first. Setters write both, using commit so the
 * file is written before they return. Getters return the in-memory value and fall back to the file
 * only when that value is empty or zero, copying what they find back into memory. The remaining
 * helpers format dates and durations, send broadcast intents and read the app version and device
 * name.
 */
package com.braratec.mobileapp.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.util.Date;
import java.util.UUID;

public class Common {
    /**
     * The preferences are written first and the singleton second, so later getters find the login
     * in memory without touching the file.
     */
    public static void setLoginCredential(Context context, int userId, String tokenCredential, String name, String email){
        SharedPreferences pref = context.getSharedPreferences("MySharedPref", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("xufosUserID", userId);
        edit.putString("tokenCredential", tokenCredential);
        edit.putString("name", name);
        edit.putString("email", email);
        edit.commit();
        VariableSingelton.getInstance().setXufosUserID(userId);
        VariableSingelton.getInstance().setTokenCredential(tokenCredential);
        VariableSingelton.getInstance().setName(name);
        VariableSingelton.getInstance().setEmail(email);
    }

    /**
     * Restores a saved login into memory and returns nothing. A non-zero user id already in memory
     * counts as loaded. A stored id of 0 or below means there is no login, and memory is left
     * untouched.
     */
    public static void getLoginCredential(Context context){
        if (VariableSingelton.getInstance().getXufosUserID() != 0){
            return;
        }
        SharedPreferences pref = context.getSharedPreferences("MySharedPref", context.MODE_PRIVATE);
        int userId = pref.getInt("xufosUserID", 0);
        String tokenCredential = pref.getString("tokenCredential", "");
        String name = pref.getString("name", "");
        String email = pref.getString("email", "");
        if (userId > 0){
            VariableSingelton.getInstance().setXufosUserID(userId);
            VariableSingelton.getInstance().setTokenCredential(tokenCredential);
            VariableSingelton.getInstance().setName(name);
            VariableSingelton.getInstance().setEmail(email);
        }
    }

    public static void setDeviceId(Context context, String deviceId){
        SharedPreferences pref = context.getSharedPreferences("MySharedPref", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("deviceId", deviceId);
        edit.commit();
        VariableSingelton.getInstance().setDeviceId(deviceId);
    }

    /**
     * Returns a stable installation id and creates it on first use. Memory is checked first, then
     * preferences. If both are empty, a random UUID is generated and stored, so later calls, even
     * after a restart, return the same value.
     */
    public static String getDeviceId(Context context){
        String output = VariableSingelton.getInstance().getDeviceId();
        if (output.isEmpty()) {
            SharedPreferences pref = context.getSharedPreferences("MySharedPref", context.MODE_PRIVATE);
            output = pref.getString("deviceId", "");
            if (output.isEmpty()) {
                output = UUID.randomUUID().toString();
                setDeviceId(context, output);
            } else
                VariableSingelton.getInstance().setDeviceId(output);
        }
        return output;
    }
    public static void setIv(Context context, String iv){
        SharedPreferences pref = context.getSharedPreferences("MySharedPref", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("iv", iv);
        edit.commit();
        VariableSingelton.getInstance().setIv(iv);
    }

    /**
     * Uses the same lookup order as getDeviceId. A new value is the first 16 hex characters of a
     * random UUID with the dashes removed, which is 16 bytes, the IV length AES needs in
     * Encryption.
     */
    public static String getIv(Context context){
        String output = VariableSingelton.getInstance().getIv();
        if (output.isEmpty()) {
            SharedPreferences pref = context.getSharedPreferences("MySharedPref", context.MODE_PRIVATE);
            output = pref.getString("iv", "");
            if (output.isEmpty()) {
                output = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                setIv(context, output);
            } else
                VariableSingelton.getInstance().setIv(output);
        }
        return output;
    }

    public static void setProfilePictureUrl(Context context, String profilePictureUrl){
        SharedPreferences pref = context.getSharedPreferences("MySharedPref", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("profilePictureUrl", profilePictureUrl);
        edit.commit();
        VariableSingelton.getInstance().setProfilePicture(profilePictureUrl);
    }

    /**
     * Nothing is generated here. If no URL was saved, the empty string is stored in memory and
     * returned, so each call re-reads preferences until a URL is set.
     */
    public static String getProfilePicture(Context context){
        String output = VariableSingelton.getInstance().getProfilePicture();
        if (output.isEmpty()) {
            SharedPreferences pref = context.getSharedPreferences("MySharedPref", context.MODE_PRIVATE);
            output = pref.getString("profilePictureUrl", "");
            VariableSingelton.getInstance().setProfilePicture(output);
        }
        return output;
    }

    /**
     * Whitespace-only strings count as empty, so "  " returns true.
     */
    public static boolean isNullOrEmpty(String str) {
        if(str == null || str.trim().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Produces the full month name in the default locale, then the day without a leading zero and
     * a four-digit year.
     */
    public static String DateFormat1(Date date) {
        return android.text.format.DateFormat.format("MMMM d, yyyy", date).toString();
    }

    /**
     * The recipient's enum name becomes the intent action, so receivers must filter on that name.
     * The command travels by name in the "command" extra. Entries in extraData are merged last, so
     * they overwrite "command" or "data" if they use those keys.
     */
    public static void sendBroadcast(Context context, Enum.BroadcastRecipient recipient, Enum.BroadcastCommand command, String data, Bundle extraData){
        Intent intent = new Intent();
        intent.setAction(recipient.name());

        intent.putExtra("command", command.name());
        if (data != null)
            intent.putExtra("data", data);
        if (extraData != null)
            intent.putExtras(extraData);
        context.sendBroadcast(intent);
    }

    /**
     * Drops any fraction of a second, treats negative input as 0 and never caps hours at 24. For
     * 3725500 ms: 3725 seconds make 1 hour with 125 seconds left, which is 2 minutes and 5
     * seconds, giving "1h 2m 5s".
     */
    public static String duration(double millis)
    {
        if (millis < 0)
            millis = 0;

        int hour, min, sec;
        int milli = (int)(millis / 1000);

        hour = milli / 3600;
        milli = milli % 3600;

        min = milli / 60;
        milli = milli % 60;

        sec = milli;
        return String.format("%dh %dm %ds", hour, min, sec);
    }

    /**
     * Returns the package's versionCode, or 0 if the package lookup fails.
     */
    public static int getAppVersion(Context context) {
        int versionNumber = 0;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionNumber = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionNumber;
    }

    /**
     * Avoids repeating the maker when the model name already begins with it: manufacturer "abc"
     * with model "abc 5" gives "Abc 5". The prefix check is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Upper-cases only the first character and leaves the rest unchanged; null or empty input
     * gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
