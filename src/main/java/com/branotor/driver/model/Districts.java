package com.branotor.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A district as the map's district search gives it: name and centre ("lng,lat"). Parcelable so a
 * city picker can hand it back in an Intent.
 */
public class Districts implements Parcelable {
    /**
     * Text such as "116.4,39.9": split at the comma, longitude first, then parse each half.
     */
    private String center;
    private String name;

    public Districts() {
    }

    /**
     * Reads center then name, the order writeToParcel writes them; changing one order without the
     * other swaps the fields.
     */
    protected Districts(Parcel in) {
        center = in.readString();
        name = in.readString();
    }

    public static final Creator<Districts> CREATOR = new Creator<Districts>() {
        @Override
        public Districts createFromParcel(Parcel in) {
            return new Districts(in);
        }

        @Override
        public Districts[] newArray(int size) {
            return new Districts[size];
        }
    };

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(center);
        dest.writeString(name);
    }
}
