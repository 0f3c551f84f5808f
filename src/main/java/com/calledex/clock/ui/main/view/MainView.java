package com.calledex.clock.ui.main.view;

import com.calledex.clock.base.BaseView;

/**
 * View side of the main screen, attached to MainPresenter.
 */
public interface MainView extends BaseView {
}
