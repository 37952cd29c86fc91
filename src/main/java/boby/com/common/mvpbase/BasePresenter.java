/*
 * Contract for a presenter: start it, detach it, and register or dispose its RxJava Disposable
 * subscriptions.
 */
package boby.com.common.mvpbase;

import io.reactivex.disposables.Disposable;

public interface BasePresenter {
    void start();

    void detach();

    void addDisposable(Disposable disposable);

    void unDisposable();
}
