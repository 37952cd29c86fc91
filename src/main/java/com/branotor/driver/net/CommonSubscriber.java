package com.branotor.driver.net;

import android.text.TextUtils;

import com.branotor.driver.MyApplication;
import com.branotor.driver.model.Result;
import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/**
 * Subscriber for every server call: a successful Result goes to onSuccess, a failure code to
 * onError(code, msg), and the message is toasted when the server flags it with isShow. A network
 * or parse error is turned into a code and message and handed to onError(code, msg) as well.
 * Members here are only onSuccess, onNext, onError, onComplete and showToast, because the anonymous
 * subclasses call methods of their activity or fragment by unqualified name.
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<Result<T>> {

    public abstract void onSuccess(Result<T> result);

    @Override
    public void onNext(Result<T> result) {
        if (result.isSucceed()) {
            onSuccess(result);
        } else {
            onError(result.getCode(), result.getMsg());
        }
        // Runs after onSuccess or onError(code, msg) has returned, for a success as well as a
        // failure, and only when the server set isShow.
        showToast(result.isShow(), result.getMsg());
    }

    /**
     * Default handling of a failure: show the message.
     */
    public void onError(int code, String msg) {
        // A null or empty message shows nothing. Subclasses override this to act on particular
        // codes.
        if (!TextUtils.isEmpty(msg)) {
            MyApplication.showToast(msg);
        }
    }

    public void showToast(boolean isShow, String msg) {
        if (isShow && !TextUtils.isEmpty(msg)) {
            MyApplication.showToast(msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Codes: the HTTP status for a non-2xx reply, -1 for an I/O failure such as no connection
        // or a timeout, -2 for a body Gson could not parse, -3 for anything else.
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            onError(code, "服务器异常(" + code + ")");
        } else if (e instanceof IOException) {
            onError(-1, "网络连接失败，请检查网络");
        } else if (e instanceof JsonParseException) {
            onError(-2, "数据解析错误");
        } else {
            onError(-3, "请求失败");
        }
    }

    @Override
    public void onComplete() {
    }
}
