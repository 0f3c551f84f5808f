package com.calledex.clock.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calledex.clock.ui.main.MainActivity;

public final class NotificationIntents {

    /**
     * @param context Application context
     * @param selectedPage page to select
     * @param action action
     * @param requestCode requestCode
     * @return Pending intent to launch main activities
     */
    public static PendingIntent createMainPendingIntent(Context context, int selectedPage, String action, int requestCode) {
        final Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity instead of stacking another
        // on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("common_extra_key_selected_page", selectedPage);
        intent.putExtra("common_extra_key_current_action", action);
        // Matching PendingIntents differ by request code, not by extras. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing one with the same code.
        return PendingIntent.getActivity(context, requestCode , intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
