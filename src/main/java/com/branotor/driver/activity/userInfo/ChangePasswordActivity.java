/*
 * Screen where the user types a new password twice and submits it. setPassword checks locally that
 * both fields are non-empty and equal, stopping at the first failing check with a tip dialog. Only
 * then does it call the update endpoint. The loading dialog spans the request, and the screen
 * closes once the success message runs its action.
 */
package com.branotor.driver.activity.userInfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

public class ChangePasswordActivity extends ToolbarActivity {
	public static void show(Context context) {
		context.startActivity(new Intent(context, ChangePasswordActivity.class));
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_change_password;
	}

	@Override
	public BasePresenter initPresenter() {
		return null;
	}

	@OnClick(R.id.tv_setPassword)
	void setPassword() {
		// Both fields are read exactly as entered, with no trimming, so "abc " and "abc" count as
		// different.
		String password = et_passWord.getText().toString();
		String again_password = et_again_password.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showTipDialog("请先输入新密码");
			return;
		}
		if (TextUtils.isEmpty(again_password)) {
			showTipDialog("请再次输入新密码");
			return;
		}
		if (!password.equals(again_password)) {
			showTipDialog("两次输入密码不一致");
			return;
		}
		// The request subscription is handed to addDisposable, and both callbacks dismiss the
		// loading dialog that opens here.
		showLoadingDialog("");
		addDisposable(TkApi.updatePassword(password).subscribeWith(new CommonSubscriber() {
			@Override
			public void onSuccess(Result t) {
				dismissLoadingDialog();
				// finish is wrapped in the Action so the screen stays open until showSuccess
				// invokes it.
				showSuccess(new Action() {
					@Override
					public void call() {
						finish();
					}
				}, "修改成功");
			}

			@Override
			public void onError(int code, String msg) {
				// The dialog is dismissed before the base handler reports the error.
				dismissLoadingDialog();
				super.onError(code, msg);
			}
		}));

	}

	@BindView(R.id.et_passWord)
	EditText et_passWord;
	@BindView(R.id.et_again_password)
	EditText et_again_password;
}
