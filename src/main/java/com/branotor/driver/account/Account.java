/*
 * Holds the signed-in driver's session and profile in static fields shared by the whole app. save
 * writes each field to its own preferences key, and load reads them back with fixed defaults. exit
 * clears the fields and then calls save, so the stored copy matches memory. Fields changed in
 * memory stay unsaved until save runs.
 */
package com.branotor.driver.account;

import android.content.Context;

import boby.com.common.utils.SharePreUtils;

/**
 * The signed-in driver: token and profile values kept in static fields, saved with SharePreUtils
 * and restored by MyApplication at start.
 */
public class Account {
    /**
     * Null when no one is signed in: load defaults to null and exit resets it to null.
     */
    public static String token;
    public static boolean isAgreeUserProtocol;
    public static boolean isCertification;
    /**
     * Kept and stored as float, so coordinates only have float precision.
     */
    public static float lat;
    public static float lon;
    public static String areaName;
    public static String avatar;
    /**
     * 0 = taking orders, any other value = stopped.
     */
    public static int status = 1;
    public static String userName;
    public static String nickName;
    public static String invitationCode;
    public static String mobile;

    /**
     * Each key gets its own apply call; a null string is passed through, which SharedPreferences
     * treats like removing that key.
     */
    public static void save(Context context) {
        SharePreUtils.putString(context, "account_token", token);
        SharePreUtils.putBoolean(context, "account_isAgreeUserProtocol", isAgreeUserProtocol);
        SharePreUtils.putBoolean(context, "account_isCertification", isCertification);
        SharePreUtils.putFloat(context, "account_lat", lat);
        SharePreUtils.putFloat(context, "account_lon", lon);
        SharePreUtils.putString(context, "account_areaName", areaName);
        SharePreUtils.putString(context, "account_avatar", avatar);
        SharePreUtils.putInt(context, "account_status", status);
        SharePreUtils.putString(context, "account_userName", userName);
        SharePreUtils.putString(context, "account_nickName", nickName);
        SharePreUtils.putString(context, "account_invitationCode", invitationCode);
        SharePreUtils.putString(context, "account_mobile", mobile);
    }

    public static void load(Context context) {
        token = SharePreUtils.getString(context, "account_token", null);
        isAgreeUserProtocol = SharePreUtils.getBoolean(context, "account_isAgreeUserProtocol", false);
        isCertification = SharePreUtils.getBoolean(context, "account_isCertification", false);
        lat = SharePreUtils.getFloat(context, "account_lat", 0f);
        lon = SharePreUtils.getFloat(context, "account_lon", 0f);
        areaName = SharePreUtils.getString(context, "account_areaName", null);
        avatar = SharePreUtils.getString(context, "account_avatar", null);
        // A missing status reads as 1, so a fresh install starts as stopped.
        status = SharePreUtils.getInt(context, "account_status", 1);
        userName = SharePreUtils.getString(context, "account_userName", null);
        nickName = SharePreUtils.getString(context, "account_nickName", null);
        invitationCode = SharePreUtils.getString(context, "account_invitationCode", null);
        mobile = SharePreUtils.getString(context, "account_mobile", null);
    }

    /**
     * Signs out: clears the session and the driver's details, in memory and stored. The user's
     * acceptance of the user agreement stays.
     */
    public static void exit(Context context) {
        token = null;
        // isAgreeUserProtocol is left out of these resets, and save below writes its current value
        // back unchanged.
        isCertification = false;
        lat = 0f;
        lon = 0f;
        areaName = null;
        avatar = null;
        status = 1;
        userName = null;
        nickName = null;
        invitationCode = null;
        mobile = null;
        // Without this save, the cleared values would come back with the next load at start.
        save(context);
    }
}
