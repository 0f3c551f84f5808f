/*
 * Builds RingtoneBean instances and arrays when Android unparcels them, using the bean's Parcel
 * constructor.
 */
package com.calledex.clock.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class RingtoneBeanCreator implements Parcelable.Creator<RingtoneBean> {

    @Override
    public RingtoneBean createFromParcel(Parcel source) {
        return new RingtoneBean(source);
    }

    @Override
    public RingtoneBean[] newArray(int size) {
        return new RingtoneBean[size];
    }
}
