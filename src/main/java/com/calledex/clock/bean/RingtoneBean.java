/*
 * A ringtone identified by a display name and a URI string. It can cross a Parcel, be cloned, and
 * be compared by value. Both fields start as empty strings, so a freshly built bean reports
 * isEmpty. equals and hashCode both treat the URI without regard to case, so beans that differ
 * only in URI case match in sets and maps.
 */
package com.calledex.clock.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

public class RingtoneBean implements Parcelable, Cloneable {
    public static final Creator<RingtoneBean> CREATOR = new RingtoneBeanCreator();

    private String name = "";
    private String uri = "";

    public RingtoneBean() {
    }

    protected RingtoneBean(Parcel in) {
        name = in.readString();
        uri = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isEmpty() {
        // TextUtils.isEmpty also counts null as empty, so a bean unparcelled with null strings is
        // empty too.
        return TextUtils.isEmpty(this.name) && TextUtils.isEmpty(this.uri);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RingtoneBean clone() {
        RingtoneBean bean = null;
        try {
            // Object.clone copies both String references, which is enough because Strings are
            // immutable. The class implements Cloneable, so the catch is not reached in practice.
            bean = (RingtoneBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof RingtoneBean) {
            RingtoneBean bean = (RingtoneBean) obj;
            return this.name.equals(bean.name) && this.uri.equalsIgnoreCase(bean.uri);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The uri is hashed in lower case, as equals compares it ignoring case.
        return Arrays.hashCode(new Object[]{name, uri == null ? null : uri.toLowerCase(Locale.ROOT)});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The write order of name then URI matches the read order in the Parcel constructor.
        dest.writeString(uri);
    }
}
