package com.branotor.driver.utill;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.branotor.driver.MyApplication;
import com.branotor.driver.model.WxPayRusult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Starts WeChat and Alipay payments from the server's answer.
 */
public class PayUtil {

    /**
     * Sends the pay request to WeChat. The type goes back in extData, so WXPayEntryActivity knows
     * what was paid.
     */
    public static void payByWX(WxPayRusult data, int type) {
        // The API is created with no app id and registered with the id from the server's answer
        // just before sending.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), null);
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        // Only the extData string comes back in the pay response, so the type is carried as text.
        req.extData = String.valueOf(type);
        api.sendReq(req);
    }

    /**
     * Pays the signed order string with Alipay on a background thread. The callback runs once, on
     * that thread: onSuccess for resultStatus "9000", onError otherwise.
     */
    public static void payByAli(final String orderInfo, final Activity activity, final AliPayResultCallback callback) {
        // payV2 blocks until the Alipay page finishes, so it cannot run on the main thread.
        // Callers must switch to the main thread themselves before touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean paid = false;
                try {
                    // true asks the SDK to show its loading indicator.
                    Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                    // Any other status, a missing status, or a null map counts as not paid.
                    paid = result != null && TextUtils.equals(result.get("resultStatus"), "9000");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    if (paid) {
                        callback.onSuccess();
                    } else {
                        callback.onError();
                    }
                }
            }
        }).start();
    }

    public interface AliPayResultCallback {
        void onSuccess();

        void onError();
    }
}
