package com.calledex.remindlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What woke the app (the broadcast action, work action or job tag) and the SDK level it ran on,
 * sent to KeepLiveReceiver under "extra_key_remind_info".
 */
public class RemindInfo implements Parcelable {

    private final String action;
    private final int sdkVersion;

    public RemindInfo(String action, int sdkVersion) {
        this.action = action;
        this.sdkVersion = sdkVersion;
    }

    protected RemindInfo(Parcel in) {
        this.action = in.readString();
        this.sdkVersion = in.readInt();
    }

    public String getAction() {
        return action;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeInt(this.sdkVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemindInfo> CREATOR = new Creator<RemindInfo>() {
        @Override
        public RemindInfo createFromParcel(Parcel source) {
            return new RemindInfo(source);
        }

        @Override
        public RemindInfo[] newArray(int size) {
            return new RemindInfo[size];
        }
    };
}
