// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no registry serves. It is a
// billing stand-in: no payment is made, and payV2 answers "user cancelled" (resultStatus 6001)
// unless a test's own call setNextResultForTest("9000") said the next payment succeeds.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays an order string; call it off the main thread. Returns the keys "resultStatus", "result"
     * and "memo"; resultStatus "9000" is paid, anything else is not.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus != null ? nextResultStatus : "6001";
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", memo(status));
        return result;
    }

    private static String memo(String status) {
        switch (status) {
            case "9000":
                return "";
            case "8000":
                return "正在处理中";
            case "4000":
                return "订单支付失败";
            case "5000":
                return "重复请求";
            case "6001":
                return "用户中途取消";
            case "6002":
                return "网络连接出错";
            default:
                return "支付结果未知";
        }
    }

    /** Test hook: the resultStatus the next payV2 call (only that one) answers, e.g. "9000". */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }
}
