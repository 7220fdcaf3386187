/*
 * Parcelable holder for the three location strings the backend reports; any of them may be null.
 */
package com.telvitix.akwizz.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the backend sees the device (tracker response). usageType "DCH" marks a data-centre
 * (VPN) address.
 */
public class Location implements Parcelable {
    private String ipAddress;
    private String countryShort;
    private String usageType;

    public Location(String ipAddress, String countryShort, String usageType) {
        this.ipAddress = ipAddress;
        this.countryShort = countryShort;
        this.usageType = usageType;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so changing one method without the
     * other mixes up the values.
     */
    protected Location(Parcel in) {
        ipAddress = in.readString();
        countryShort = in.readString();
        usageType = in.readString();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getCountryShort() {
        return countryShort;
    }

    public String getUsageType() {
        return usageType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ipAddress);
        dest.writeString(countryShort);
        dest.writeString(usageType);
    }

    /**
     * Zero, because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild a Location from a parcel and to size
     * arrays of them.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
