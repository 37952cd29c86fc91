/*
 * Holds one invitation reward entry: a reward amount, a note, an integral count and a per-reward
 * amount, each readable and writable with no checks.
 */
package com.branotor.driver.model;

public class InvitedHistoryBean {

    /**
     * float keeps about seven significant digits, so an amount like 0.1 is stored as the nearest
     * float (0.100000001...), and summing many entries can drift from the decimal total.
     */
    private float rewardMoney;
    private String note;
    private int integral;
    private float perReward;

    public float getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(float rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public float getPerReward() {
        return perReward;
    }

    public void setPerReward(float perReward) {
        this.perReward = perReward;
    }
}
