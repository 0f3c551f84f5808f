/*
 * Adapter callback for the custom ringtone screen: it records the tapped ringtone on the activity,
 * sets changed so a result is returned, and starts a preview.
 */
package com.calledex.clock.ui.alarm;

import android.net.Uri;

import com.calledex.clock.adapter.RingtoneListRvAdapter;
import com.calledex.clock.bean.RingtoneBean;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtonePlayer;

class CustomRingtoneSelectListener implements RingtoneListRvAdapter.RingtoneSelectListener {

    final CustomRingtoneListActivity activity;

    CustomRingtoneSelectListener(CustomRingtoneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRingtoneSelected(RingtoneBean ringtoneBean) {
        activity.changed = true;
        activity.selectedRingtone = ringtoneBean;
        // The old preview is stopped first so two ringtones never play at once.
        if (activity.previewPlayer != null) {
            activity.releasePlayer();
        }

        // A bean with a null URI is still selected but plays nothing.
        if (ringtoneBean.getUri() != null) {
            activity.previewPlayer = new RingtonePlayer(activity, Uri.parse(ringtoneBean.getUri()));
            activity.previewPlayer.play();
        }
    }
}
