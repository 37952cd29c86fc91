/*
 * Shows the invitation code held in Account and opens ProxyActivity from the proxy row. The code
 * is written into the text view in onResume rather than in initWidget, so a value that changed
 * while another screen was on top appears as soon as the user returns here.
 */
package com.branotor.driver.activity.invited;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.proxy.ProxyActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;

/**
 * Invitation reward: the driver's invitation code, and the way to the agent levels.
 */
public class ShareActivity extends ToolbarActivity {

    TextView tv_invitationCode;

    /**
     * Unlike WebViewActivity.loadUrl, this adds no new-task flag, so the caller passes an Activity
     * context.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, ShareActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is needed because the screen makes no network requests of its own.
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tv_invitationCode = findViewById(R.id.tv_invitationCode);
        findViewById(R.id.ll_proxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProxyActivity.show(ShareActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Account.invitationCode is refreshed by the profile tab and by ProxyActivity.
        tv_invitationCode.setText(Account.invitationCode);
    }
}
