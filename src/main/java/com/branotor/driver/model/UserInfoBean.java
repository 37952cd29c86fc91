/*
 * Holds the driver's profile with every value as text, so flags and numbers must be compared or
 * parsed as strings. isAuth and status are codes read by string comparison, and income and score
 * need parsing before arithmetic. Getters and setters copy values without checks, so a missing key
 * leaves null.
 */
package com.branotor.driver.model;

/**
 * The driver's profile (user_info, info/getDriverInfo). All values arrive as text.
 */
public class UserInfoBean {
    private String avatar;
    /**
     * "1" when certified.
     */
    private String isAuth;
    /**
     * 0 taking orders, other values stopped.
     */
    private String status;
    private String userName;
    private String nickName;
    private String invitationCode;
    private String phoneNumber;
    /**
     * Ids are text and keep any leading zeros.
     */
    private String userId;
    private String areaId;
    /**
     * Parse before use, so "12.50" becomes 12.5; parsing fails on null or an empty string.
     */
    private String todayIncome;
    private String score;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Compare with "1" as text; null, "0" or any other value means not certified.
     */
    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * Compare with "0": only that string means taking orders, so by that rule a null status reads
     * as stopped.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
