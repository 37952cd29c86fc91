package com.branotor.driver.model;

/**
 * Login answer of the older login screen: the session token.
 */
public class TokenModel {
    /**
     * The same shape as Token, but kept as its own class for the older login screen.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
