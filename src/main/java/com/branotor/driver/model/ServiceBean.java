/*
 * Describes one selectable item with an id, a name, an int free flag and a ruleUrl string, and
 * tracks whether the item is currently selected.
 */
package com.branotor.driver.model;

public class ServiceBean {
    private String id;
    private boolean isSelect;
    private String name;
    private int isfree;
    private String ruleUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only the value 1 counts as free: 0, 2 and -1 all give false, while getIsfree still returns
     * the raw int.
     */
    public boolean isIsfree() {
        return isfree == 1;
    }

    public int getIsfree() {
        return isfree;
    }

    public void setIsfree(int isfree) {
        this.isfree = isfree;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Toggles the selection instead of setting it: one call turns false into true, and a second
     * call restores false.
     */
    public void setOtherSelect() {
        isSelect = !isSelect;
    }
}
