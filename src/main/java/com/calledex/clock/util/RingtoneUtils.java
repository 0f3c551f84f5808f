package com.calledex.clock.util;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.calledex.clock.R;
import com.calledex.clock.bean.RingtoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's ringtones and the names shown for a stored ringtone uri.
 */
public final class RingtoneUtils {

    private RingtoneUtils() {
    }

    /**
     * The sounds RingtoneManager lists for type, e.g. RingtoneManager.TYPE_ALARM.
     */
    public static List<RingtoneBean> getRingtoneList(Context context, int type) {
        List<RingtoneBean> ringtones = new ArrayList<>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Cursor cursor = manager.getCursor();
        while (cursor.moveToNext()) {
            RingtoneBean bean = new RingtoneBean();
            bean.setName(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            bean.setUri(manager.getRingtoneUri(cursor.getPosition()).toString());
            ringtones.add(bean);
        }
        cursor.close();
        return ringtones;
    }

    /**
     * An empty uri is the silent entry and a cuckoo sound is stored as its raw resource id;
     * any other uri is named by its ringtone title.
     */
    public static String getRingtoneDisplayName(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return context.getString(R.string.alarm_ringtone_silent);
        }
        if (uri.equals(String.valueOf(R.raw.cuckoo_one))) {
            return context.getString(R.string.ringtone_list_cuckoo_one);
        }
        if (uri.equals(String.valueOf(R.raw.cuckoo_two))) {
            return context.getString(R.string.ringtone_list_cuckoo_two);
        }
        if (uri.equals(String.valueOf(R.raw.cuckoo_three))) {
            return context.getString(R.string.ringtone_list_cuckoo_three);
        }
        Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(uri));
        return ringtone == null ? "" : ringtone.getTitle(context);
    }
}
