/*
 * Shows a full-screen consent popup whose text holds four links, two to the user agreement page
 * and two to the privacy policy page, each opened in WebViewActivity. Declining only shows a toast
 * and keeps the popup open. Agreeing closes the popup, sets Account.isAgreeUserProtocol and calls
 * Account.save. Callers use show with an anchor view and can check isShow.
 */
package com.branotor.driver.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import boby.com.common.dialog.pop.CommonPopupWindow;

import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.webView.WebViewActivity;

public class AppUserProtocol {
    private CommonPopupWindow commonPopupWindow;

    public AppUserProtocol(Context context) {
        initPopupWindow(context);
    }
    private void initPopupWindow(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_user_tip, null);
        TextView tv_user_protocol = view.findViewById(R.id.tv_user_protocol);
        SpannableString spanableInfo = new SpannableString("  亲爱的用户，欢迎你信任并使用星途物流司机版！我们依据相关法律制定了《用户协议》和《隐私政策》" +
                "帮助你了解我们收集、使用、存储个人信息的情况，请你在点击之前仔细阅读并充分理解相关条款，其中重点条款已为你标注，方便你了解自己的相关权利。\n" +
                "    你可以通过阅读完整版《用户协议》和《隐私政策》了解详细信息。");
        // Span offsets are char indices into the string above, with the end excluded. 35–41 and
        // 42–48 cover the two bracketed titles in the first sentence, and 132–138 and 139–145
        // cover the same titles in the last sentence. Any edit to the text means recomputing all
        // eight offsets.
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#00BB91")), 35, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The first and third spans open the agreement page; the second and fourth open
                // the privacy page, each with the matching title.
                WebViewActivity.loadUrl(context, "http://api.freight.example/website/page/h5/driverAgreement.html", "用户协议");
            }
        }, 35, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置可点击
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#00BB91")), 42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.loadUrl(context, "http://api.freight.example/website/page/h5/driverPrivacy.html", "隐私政策");
            }
        }, 42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置可点击
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#00BB91")), 132, 138, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.loadUrl(context, "http://api.freight.example/website/page/h5/driverAgreement.html", "用户协议");
            }
        }, 132, 138, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置可点击
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#00BB91")), 139, 145, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.loadUrl(context, "http://api.freight.example/website/page/h5/driverPrivacy.html", "隐私政策");
            }
        }, 139, 145, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置可点击
        tv_user_protocol.setText(spanableInfo);
        // Without LinkMovementMethod the TextView ignores taps on the ClickableSpans.
        tv_user_protocol.setMovementMethod(LinkMovementMethod.getInstance());


        commonPopupWindow = new CommonPopupWindow.Builder(context)
                .setAnimationStyle(R.style.anim_menu_choeseDate)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.6f)
                .setView(view)
                .create();
        view.findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup stays open; only the agree button dismisses it.
                MyApplication.showToast("你需要同意后才能继续使用星途物流的服务");
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonPopupWindow.dismiss();
                // The consent flag is set before Account.save, so the save call sees it as true.
                Account.isAgreeUserProtocol = true;
                Account.save(context);
            }
        });
    }

    public boolean isShow(){
        // commonPopupWindow is created in the constructor, so it is set by the time this is
        // called.
        return commonPopupWindow.isShowing();
    }
    public void show(View anchor) {
        commonPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
