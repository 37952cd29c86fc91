/*
 * Connects LoginAcitivity2's view fields and click handlers to a view tree and undoes this in
 * unbind. The constructor finds each required view in source, casts it into its field where there
 * is one, and gives each clickable view a DebouncingOnClickListener that calls the matching
 * activity method. Every clickable view is also kept in a private field so that unbind can remove
 * its listener. Four views (WeChat, login, register, forgot password) get only a listener and no
 * activity field.
 */
package com.branotor.driver.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class LoginAcitivity2_ViewBinding implements Unbinder {
  private LoginAcitivity2 target;

  /**
   * Held only so unbind can detach the listener; the four listener-only views have no activity
   * field to reach them through.
   */
  private View view2131296319;

  private View view2131296320;

  private View view2131296321;

  private View view2131296865;

  private View view2131296831;

  private View view2131296525;

  private View view2131296889;

  private View view2131296937;

  private View view2131296860;

  public LoginAcitivity2_ViewBinding(LoginAcitivity2 target) {
    // Uses the whole window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  public LoginAcitivity2_ViewBinding(final LoginAcitivity2 target, View source) {
    this.target = target;

    View view;
    target.ll_change_server_id = Utils.findRequiredViewAsType(source, R.id.ll_change_server_id, "field 'll_change_server_id'", LinearLayout.class);
    // The description string names both the field and the method and appears in the error when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.btn_server_220, "field 'tv_server_220' and method 'change220Server'");
    target.tv_server_220 = Utils.castView(view, R.id.btn_server_220, "field 'tv_server_220'", Button.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change220Server();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_server_225, "field 'tv_server_225' and method 'change225Server'");
    target.tv_server_225 = Utils.castView(view, R.id.btn_server_225, "field 'tv_server_225'", Button.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change225Server();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_server_online, "field 'tv_server_online' and method 'changeOnlineServer'");
    target.tv_server_online = Utils.castView(view, R.id.btn_server_online, "field 'tv_server_online'", Button.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOnlineServer();
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The layout id differs from the field name; this single field holds either the password or
    // the verification code, depending on the login mode.
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'et_password'", EditText.class);
    // The layout's tv_getCheckCode view is bound to the field tv_getCode.
    view = Utils.findRequiredView(source, R.id.tv_getCheckCode, "field 'tv_getCode' and method 'getCheckCode'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCheckCode, "field 'tv_getCode'", TextView.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheckCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_login, "field 'tv_changeLogin' and method 'changeLoginType'");
    target.tv_changeLogin = Utils.castView(view, R.id.tv_change_login, "field 'tv_changeLogin'", TextView.class);
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLoginType();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "method 'weChatLogin'");
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weChatLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    view2131296937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'forgetPassword'");
    view2131296860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginAcitivity2 target = this.target;
    // Nulling the target makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_change_server_id = null;
    target.tv_server_220 = null;
    target.tv_server_225 = null;
    target.tv_server_online = null;
    target.et_phone = null;
    target.et_password = null;
    target.tv_getCode = null;
    target.tv_changeLogin = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity as target.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296937.setOnClickListener(null);
    view2131296937 = null;
    view2131296860.setOnClickListener(null);
    view2131296860 = null;
  }
}
