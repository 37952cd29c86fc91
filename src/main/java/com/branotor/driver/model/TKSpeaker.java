package com.branotor.driver.model;

/**
 * A new order to be read out: the order id, the sentence to speak and the order's creation time.
 * Sorts by creation time, oldest first.
 */
public class TKSpeaker implements Comparable<TKSpeaker> {
    private long id;
    private String speak;
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSpeak() {
        return speak;
    }

    public void setSpeak(String speak) {
        this.speak = speak;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int compareTo(TKSpeaker o) {
        // Long.compare cannot overflow as a subtraction cast to int can. Equal times compare as 0,
        // so a sorted set would keep just one of them.
        return Long.compare(createTime, o.createTime);
    }
}
