/*
 * Empty marker interface that declares no methods and no constants.
 */
package com.calledex.clock.event;

public interface EventMarker {
}
