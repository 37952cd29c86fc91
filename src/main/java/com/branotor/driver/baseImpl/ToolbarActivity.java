package com.branotor.driver.baseImpl;

import boby.com.common.mvpbase.BasePresenter;

/**
 * Base of the screens with a title bar; the bar is part of each screen's own layout.
 */
public abstract class ToolbarActivity<P extends BasePresenter> extends BaseActivity<P> {
}
