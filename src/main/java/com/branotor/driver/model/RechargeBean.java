package com.branotor.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recharge option (recharge_list). Only its Gift type is used, handed to the pay screen in an
 * Intent. No screen reads the fields.
 */
public class RechargeBean {

    public static class Gift implements Parcelable {

        public Gift() {
        }

        /**
         * Reads nothing because writeToParcel writes nothing; a new field must be added to both,
         * in the same order.
         */
        protected Gift(Parcel in) {
        }

        public static final Creator<Gift> CREATOR = new Creator<Gift>() {
            @Override
            public Gift createFromParcel(Parcel in) {
                return new Gift(in);
            }

            @Override
            public Gift[] newArray(int size) {
                return new Gift[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing, so a Gift sent in an Intent arrives as a new empty instance.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
