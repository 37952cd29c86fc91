/*
 * Contract for an MVP screen that shows loading, tip, error and success dialogs. One success
 * variant also takes an Action to run for OK.
 */
package boby.com.common.mvpbase;

import boby.com.common.handler.runable.Action;

public interface BaseView {
    void showLoadingDialog(String msg);

    void dismissLoadingDialog();

    void showTipDialog(String msg);

    void showErrorDialog(String msg);

    void showSuccess(Action okAction,String msg);

    void showSuccess(String msg);

}
