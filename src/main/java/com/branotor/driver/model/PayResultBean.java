/*
 * Wraps one value of caller-chosen type T, which stays null until setBodyStr stores it.
 */
package com.branotor.driver.model;

public class PayResultBean<T> {

    T bodyStr;

    public T getBodyStr() {
        return bodyStr;
    }

    public void setBodyStr(T bodyStr) {
        this.bodyStr = bodyStr;
    }
}
