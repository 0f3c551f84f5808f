/*
 * Keeps one static action string, replaced by each setCurrentAction call.
 */
package com.calledex.clock.util;

public final class CurrentAction {

    private static String currentAction;

    public static void setCurrentAction(String currentAction) {
        CurrentAction.currentAction = currentAction;
    }

}
