/*
 * Settings screen opened through show. The companion binding class wires three click handlers: one
 * logs the user out, one opens an about page in a web view, and one posts a delayed toast for
 * clearing the cache. The aboutUs field is bound so that clearCache has a view to post its delayed
 * runnable on.
 */
package com.branotor.driver.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import boby.com.common.mvpbase.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.branotor.driver.MainActivity;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.login.LoginAcitivity2;
import com.branotor.driver.activity.webView.WebViewActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;

public class SettingActivity extends ToolbarActivity {
	/**
	 * Starts the activity from any context with a plain intent that carries no extras.
	 */
	public static void show(Context context) {
		context.startActivity(new Intent(context, SettingActivity.class));
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public BasePresenter initPresenter() {
		// Returning null means no presenter backs this screen.
		return null;
	}

	@OnClick(R.id.loginout)
	void loginout() {
		// Account state is cleared before the login screen opens. After that, the main screen is
		// finished only if its static instance is still non-null.
		Account.exit(this);
		LoginAcitivity2.show(this);
		MainActivity instance = MainActivity.getInstance();
		if (instance != null) {
			instance.finish();
		}
	}

	@OnClick(R.id.aboutUs)
	void aboutUs() {
		WebViewActivity.loadUrl(this, "http://www.company.example", "关于我们");
	}

	// Only shows a confirmation toast after a short delay.
	@OnClick(R.id.clearCache)
	void clearCache() {
		// The one-second delay is scheduled through the aboutUs view, so the runnable runs on that
		// view's UI thread.
		aboutUs.postDelayed(new Runnable() {
			@Override
			public void run() {
				MyApplication.showToast("已清楚缓存");
			}
		}, 1000);
	}

	@BindView(R.id.aboutUs)
	View aboutUs;
}
