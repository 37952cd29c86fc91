package com.branotor.driver.model;

/**
 * The server's envelope around every answer: code 200 is success, any other code a failure whose
 * msg says why. data is the payload, recordCount the total number of records of a paged list,
 * and isShow tells whether msg should be shown to the driver.
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;
    /**
     * Total across all pages, not the size of data.
     */
    private int recordCount;
    private boolean isShow;

    /**
     * Only 200 succeeds; any other code, including 0 when the key is missing, is a failure.
     */
    public boolean isSucceed() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
