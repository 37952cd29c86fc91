/*
 * Launch screen that decides where the app goes at start. On the first launch, initData clears the
 * "isFirstLuancher" preference and opens GuidePageActivity. On later launches it starts a
 * two-second MyCountDownTimer, whose onFinish calls skipToActivity: login when Account.token is
 * empty, the main screen otherwise. Tapping skip_time cancels the timer and runs onFinish at once.
 * getPer and onActivityResult ask the system settings to allow installing unknown apps and restart
 * the countdown once that is granted.
 */
package com.branotor.driver.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.SharePreUtils;
import boby.com.common.utils.TranslucentUtils;

import com.branotor.driver.MainActivity;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.baseImpl.BaseActivity;

public class LuancherActivity extends BaseActivity {
	ImageView image;
	TextView skip_time;

	private MyCountDownTimer myCountDownTimer;

	@Override
	protected int getContentLayoutId() {
		// API 28 is where layoutInDisplayCutoutMode exists; short-edges mode lets the window draw
		// into a display cutout.
		if (Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			this.getWindow().setAttributes(lp);
		}
		// Hides the status bar so the launch layout fills the screen.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		return R.layout.activity_luancher;
	}

	@Override
	protected void initWidget() {
		super.initWidget();

	}

	@Override
	protected int initRansulcent() {
		TranslucentUtils.setTranslucentStatus(this);
		return -100;
	}


	@Override
	protected void initData() {
		super.initData();
		// Defaults to true, so a missing key counts as a first launch; the flag is written false
		// before navigating so the guide appears only once.
		boolean firstLuancher = SharePreUtils.getBoolean(LuancherActivity.this, "isFirstLuancher", true);
		if (firstLuancher) {
			SharePreUtils.putBoolean(LuancherActivity.this, "isFirstLuancher", false);
			skipToGuidePage();
		} else {
			// 2000 ms in total with 1000 ms ticks; onTick does nothing, so only the end of the
			// countdown matters.
			myCountDownTimer = new MyCountDownTimer(2000, 1000);
			countStart();
		}
	}

	void skipToGuidePage() {
		GuidePageActivity.show(this);
		finish();
	}

	/**
	 * Cancel comes first so the running timer cannot call onFinish a second time and open the next
	 * screen twice.
	 */
	void skip() {
		myCountDownTimer.cancel();
		myCountDownTimer.onFinish();
	}

	void getPer() {
		new AlertDialog.Builder(context)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The "package:" URI points the settings page at this app's own entry.
						Uri packageURI = Uri.parse("package:" + context.getPackageName());
						Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
						startActivityForResult(intent, 1001);
					}
				})
				.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
				.show();
	}

	void countStart() {
		myCountDownTimer.start();
	}

	private void skipToActivity() {
		// TextUtils.isEmpty treats both null and "" as no token, sending the user to login.
		if (TextUtils.isEmpty(Account.token)) {
			LoginAcitivity2.show(this);
		} else {
			MainActivity.showFormLogin(this);
		}

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 matches the request code passed in getPer.
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				countStart();
			} else {
				// Below O a non-OK result does nothing more. On O and above,
				// canRequestPackageInstalls decides: if allowed the countdown starts, otherwise
				// the dialog is shown again, repeating until the user grants it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					if (context.getPackageManager().canRequestPackageInstalls()) {
						countStart();
					} else {
						getPer();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when the first-launch branch went to the guide page without creating a timer.
		if (myCountDownTimer != null) {
			myCountDownTimer.cancel();
		}
	}

	@Override
	public BasePresenter initPresenter() {
		return null;
	}

	private class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long l) {
		}

		@Override
		public void onFinish() {
			skipToActivity();
		}
	}
}
