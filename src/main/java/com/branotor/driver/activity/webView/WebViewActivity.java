/*
 * Shows a web page whose address and title come from the start Intent. loadUrl puts both into
 * extras and initArgs reads them back. initWidget shows the title and turns on JavaScript and DOM
 * storage, and initData loads the page. Back steps through the page history before it leaves the
 * screen, and the WebView is destroyed with the activity.
 */
package com.branotor.driver.activity.webView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;

/**
 * Shows a web page (agreements, activity pages) under the given title.
 */
public class WebViewActivity extends ToolbarActivity {

    private String url;
    private String title;
    private WebView webView;

    public static void loadUrl(Context ctx, String url, String title) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // A non-Activity context such as the application has no task to start into, so the
        // new-task flag is added; from an Activity the page opens on its current stack.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Without extras both fields stay null, so the title shows empty and initData loads
        // nothing.
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
        }
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // DOM storage is switched on alongside JavaScript for pages that keep state in web
        // storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty or missing url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen destroyed before initWidget found the view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
