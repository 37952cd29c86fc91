/*
 * Base page for MVP fragments that keeps its inflated root view when the view is destroyed,
 * recreating only the presenter when the view comes back. Flags set by setUserVisibleHint,
 * onActivityCreated and onDestroyView gate visibleToUser, so firstLoad runs once, the first time
 * the page is both created and visible. Subscriptions and pending tip-dialog closes live until
 * onDestroy. The dialog helpers mirror BaseActivity but build their dialogs from getContext().
 * BaseActivity forwards back presses to onBackPressed, where returning true consumes them.
 */
package com.branotor.driver.baseImpl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import boby.com.common.dialog.TipDialog;
import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.mvpbase.BaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected View mRoot;
    protected Context context;
    /**
     * True from onActivityCreated until onDestroyView; setUserVisibleHint calls visibleToUser only
     * while it is true.
     */
    private boolean isViewCreate = false;
    // Fragment's own default: visible unless a pager sets the hint to false.
    private boolean isViewVisible = true;
    /**
     * Cleared after the first firstLoad and never reset, so firstLoad runs once per fragment
     * instance even when the view is rebuilt.
     */
    private boolean isFirst = true;
    protected Unbinder mRootUnBinder;
    protected P presenter;
    protected boolean mIsFirstInitData = true;
    private TipDialog loadDialog;
    private CompositeDisposable mCompositeDisposable;
    // Closes the tip dialogs; onDestroy drops what is still pending.
    private final Handler tipHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initArgs runs before this.context is assigned, so an override reading that field sees
        // null on the first attach; getArguments may also be null.
        initArgs(getArguments());
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRoot == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View root = inflater.inflate(getContentLayoutId(), container, false);
            initWidget(root);
            mRoot = root;
        } else {
            // The kept root may still sit in its previous container, and a View can have only one
            // parent, so it is removed before being returned again.
            if (mRoot.getParent() != null) {
                ((ViewGroup) mRoot.getParent()).removeView(mRoot);
            }
            // onDestroyView detached and dropped the old presenter.
            if (presenter == null) {
                presenter = initPresenter();
            }
        }
        return mRoot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first presenter is made here, before any view exists; later ones come from
        // onCreateView.
        presenter = initPresenter();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreate = true;
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored even before the view exists, so onResume can act on it later. For
        // example, a pager calls setUserVisibleHint(true) before creation: nothing runs now, and
        // onResume then calls visibleToUser.
        isViewVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (isViewCreate) {
                visibleToUser();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume while the page is visible; isFirst still limits firstLoad to
        // one call.
        if (isViewVisible) {
            visibleToUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 当fragment只显示一次在调用
     */
    protected void visibleToUser() {
        if (isFirst) {
            firstLoad();
            isFirst = false;
        }

    }

    protected void firstLoad() {
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached and dropped here; onCreateView makes a new one when the kept
        // root is shown again.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        // Cleared so that a hint change while the view is gone does not call visibleToUser.
        isViewCreate = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending tip closes are dropped here, not in onDestroyView, so a tip shown just before
        // the view is destroyed still closes while the fragment lives on.
        unDisposable();
        tipHandler.removeCallbacksAndMessages(null);

    }

    protected void initWidget(View root) {
        // Runs only on the first inflate, because the root is reused afterwards; the Unbinder is
        // kept in mRootUnBinder.
        mRootUnBinder = ButterKnife.bind(this, root);
    }

    protected abstract int getContentLayoutId();

    protected void initArgs(Bundle arguments) {
    }

    protected void initData() {

    }

    public abstract P initPresenter();


    /**
     * fragment的回退栈事件处理
     *
     * @return boolean
     */
    public boolean onBackPressed() {
        // Returning false lets the press go on to the activity's default handling.
        return false;
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        // One loading dialog per fragment, created on first use; later calls only update its text.
        if (loadDialog == null) {
            loadDialog = new TipDialog.Builder(getContext()).setIconType(1).setTipWord(message).create();
        } else {
            loadDialog.setMessage(message);
        }
        loadDialog.show();
    }

    @Override
    public void showTipDialog(String errorTips) {
        dismissLoadingDialog();
        TipDialog failDia = new TipDialog.Builder(getContext())
                .setTipWord(errorTips)
                .setIconType(4)
                .create();
        failDia.show();
        tipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                failDia.dismiss();
            }
        }, 1200);
    }

    @Override
    public void showErrorDialog(String errorTips) {
        dismissLoadingDialog();
        TipDialog failDia = new TipDialog.Builder(getContext())
                .setTipWord(errorTips)
                .setIconType(3)
                .create();
        failDia.show();
        tipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                failDia.dismiss();
            }
        }, 1200);
    }

    @Override
    public void showSuccess(Action onDismiss, String tips) {
        dismissLoadingDialog();
        TipDialog successDia = new TipDialog.Builder(getContext())
                .setTipWord(tips)
                .setIconType(2)
                .create();
        successDia.show();
        // onDismiss runs after the tip closes at 1200 ms; if onDestroy comes first, neither runs.
        tipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                successDia.dismiss();
                if (onDismiss != null) {
                    onDismiss.call();
                }
            }
        }, 1200);
    }

    @Override
    public void showSuccess(String tips) {
        showSuccess(null, tips);
    }

    /**
     * 添加在界面销毁时取消的rxjava订阅
     *
     * @param disposable
     */
    public void addDisposable(Disposable disposable) {
        // A disposed container disposes new additions at once, so a new one is made after
        // unDisposable.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
