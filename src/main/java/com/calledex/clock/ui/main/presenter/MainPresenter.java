package com.calledex.clock.ui.main.presenter;

import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.ui.main.view.MainView;

/**
 * Presenter of the main screen; it holds the attached MainView.
 */
public class MainPresenter extends BasePresenter<MainView> {
}
