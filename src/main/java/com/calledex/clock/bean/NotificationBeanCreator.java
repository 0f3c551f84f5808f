/*
 * Builds NotificationBean instances and arrays when Android unparcels them, through the bean's
 * Parcel constructor.
 */
package com.calledex.clock.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationBeanCreator implements Parcelable.Creator<NotificationBean> {

    @Override
    public NotificationBean createFromParcel(Parcel source) {
        return new NotificationBean(source);
    }

    @Override
    public NotificationBean[] newArray(int size) {
        return new NotificationBean[size];
    }
}
