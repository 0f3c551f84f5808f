/*
 * Builds CityTimeZoneBean instances and arrays when Android unparcels them, using the bean's
 * Parcel constructor.
 */
package com.calledex.clock.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CityTimeZoneBeanCreator implements Parcelable.Creator<CityTimeZoneBean> {

    @Override
    public CityTimeZoneBean createFromParcel(Parcel source) {
        return new CityTimeZoneBean(source);
    }

    @Override
    public CityTimeZoneBean[] newArray(int size) {
        return new CityTimeZoneBean[size];
    }
}
