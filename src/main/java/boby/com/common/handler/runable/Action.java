/*
 * A callback that takes no arguments and returns nothing. BaseView.showSuccess accepts one as its
 * OK action.
 */
package boby.com.common.handler.runable;

public interface Action {
    void call();
}
