/*
 * Holds its view only between attachView and detachView, which clears it.
 */
package com.calledex.clock.base;

public class BasePresenter<V extends BaseView> {
    private V view;

    public void detachView() {
        this.view = null;
    }

    public void attachView(V v) {
        this.view = v;
    }
}
