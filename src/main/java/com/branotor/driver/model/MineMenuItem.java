package com.branotor.driver.model;

/**
 * One row of the "mine" menu: its icon and its title, which also identifies the row.
 */
public class MineMenuItem {
    private int drawbleRes;
    private String text;

    /**
     * text must differ between rows, because a row is identified by its text, not its icon.
     */
    public MineMenuItem(int drawbleRes, String text) {
        this.drawbleRes = drawbleRes;
        this.text = text;
    }

    public int getDrawbleRes() {
        return drawbleRes;
    }

    public void setDrawbleRes(int drawbleRes) {
        this.drawbleRes = drawbleRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
