// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.ErrorCode), which no registry serves.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;

    private ErrorCode() {
    }
}
