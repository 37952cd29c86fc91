package com.branotor.driver.model;

/**
 * Login answer: the session token.
 */
public class Token {
    /**
     * Null when the login answer carries no token key.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
