/*
 * Method-less marker bounding the view types that presenters accept.
 */
package com.calledex.clock.base;

public interface BaseView {
}
