/*
 * Adapter callback for RingtoneListActivity's main list: it makes the tapped entry the selection,
 * unmarks and unchecks the separate custom row, and replaces any running preview.
 */
package com.calledex.clock.ui.alarm;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calledex.clock.adapter.RingtoneListRvAdapter;
import com.calledex.clock.bean.RingtoneBean;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtonePlayer;

class SystemRingtoneSelectListener implements RingtoneListRvAdapter.RingtoneSelectListener {

    final RingtoneListActivity activity;

    SystemRingtoneSelectListener(RingtoneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRingtoneSelected(RingtoneBean ringtoneBean) {
        activity.selectedRingtone = ringtoneBean;
        activity.mRlCustomItemRoot.setSelected(false);
        activity.mIvChecked.setVisibility(View.GONE);

        if (activity.previewPlayer != null) {
            activity.releasePlayer();
        }

        // Entries with a null or empty URI are selected without playing anything; cuckoo entries
        // parse their numeric resource ID string as the URI.
        if (!TextUtils.isEmpty(ringtoneBean.getUri())) {
            activity.previewPlayer = new RingtonePlayer(activity, Uri.parse(ringtoneBean.getUri()));
            activity.previewPlayer.play();
        }
    }
}
