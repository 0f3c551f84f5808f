/*
 * Carries one notification's id, title and vibrate, sound and enabled flags, and can cross a
 * Parcel. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them, so the two must change together.
 */
package com.calledex.clock.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationBean implements Parcelable {
    public static final Creator<NotificationBean> CREATOR = new NotificationBeanCreator();


    private int notificationId;
    private String title;
    /**
     * Both constructors leave this false; only setEnabled or unparcelling can change it.
     */
    private boolean enabled = false;
    private boolean vibrate;
    private boolean sound;

    /**
     * Only the id is set here; title stays null and all three flags stay false.
     */
    public NotificationBean(int notificationId) {
        this.notificationId = notificationId;
    }

    public NotificationBean(int notificationId, String title, boolean vibrate, boolean sound) {
        this.notificationId = notificationId;
        this.title = title;
        this.vibrate = vibrate;
        this.sound = sound;
    }

    protected NotificationBean(Parcel in) {
        notificationId = in.readInt();
        title = in.readString();
        // Each boolean travels as a byte, with any non-zero value read back as true.
        vibrate = in.readByte() != 0;
        sound = in.readByte() != 0;
        enabled = in.readByte() != 0;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSound() {
        return sound;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notificationId);
        dest.writeString(title);
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeByte((byte) (sound ? 1 : 0));
        // The enabled flag is written last, matching the constructor's read order; reordering
        // either side would shift the flags.
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
