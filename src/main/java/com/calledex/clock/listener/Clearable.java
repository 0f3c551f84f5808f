/*
 * Single-method contract for objects that can be told to clear themselves.
 */
package com.calledex.clock.listener;

public interface Clearable {

    void clear();
}
