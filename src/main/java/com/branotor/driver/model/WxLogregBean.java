/*
 * Holds a registration flag, false by default, and a token string that stays null until setToken
 * stores it.
 */
package com.branotor.driver.model;

public class WxLogregBean {
    private boolean isRegist;

    public boolean isRegist() {
        return isRegist;
    }

    public void setRegist(boolean regsit) {
        isRegist = regsit;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;
}
