// Stand-in for the customer-service chat SDK (com.quavenia.im.chat.common.entity.JXCustomerConfig),
// which no registry serves: who the customer is when the chat opens.
package com.quavenia.im.chat.common.entity;

public class JXCustomerConfig {
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
