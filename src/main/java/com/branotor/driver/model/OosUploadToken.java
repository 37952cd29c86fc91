/*
 * Holds a temporary upload credential set (access key id, access key secret, security token,
 * expiration and status code), each stored and returned unchanged.
 */
package com.branotor.driver.model;

public class OosUploadToken {

    /**
     * Field names start with capitals, so a mapper keyed on field names expects the same
     * capitalised keys, while the accessors keep the usual form, such as getAccessKeyId for
     * AccessKeyId.
     */
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Expiration is kept as text and never parsed here, so any check against the current time
     * happens in the caller.
     */
    private String Expiration;
    private String SecurityToken;
    /**
     * StatusCode is a primitive int, so it reads 0 until it is set.
     */
    private int StatusCode;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }
}
