package com.branotor.driver.model;

/**
 * Alipay payment prepared by the server: body is the signed order string handed to the Alipay SDK.
 */
public class AliPayResult {
    /**
     * Hand it to the SDK unchanged: the server signed this string, so any edit breaks the
     * signature.
     */
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
