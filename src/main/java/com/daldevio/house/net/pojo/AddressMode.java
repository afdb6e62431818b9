/*
 * Parcelable address record, so it can be put in an Intent or Bundle. writeToParcel and the Parcel
 * constructor move the seven strings in the same fixed order, and CREATOR is the hook Android uses
 * to rebuild the record.
 */
package com.daldevio.house.net.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/** A saved address from client/house/addr/items. */
public class AddressMode implements Parcelable {

    private String addr_id;
    private String contact;
    private String mobile;
    private String addr;
    private String house;
    /**
     * Coordinates are kept as text; Utils.parseDouble turns them into numbers, giving 0 for null
     * or bad text.
     */
    private String lat;
    private String lng;

    /**
     * Reads must follow writeToParcel's order exactly. Adding or moving a field means changing
     * both places, or every later field shifts.
     */
    protected AddressMode(Parcel in) {
        addr_id = in.readString();
        contact = in.readString();
        mobile = in.readString();
        addr = in.readString();
        house = in.readString();
        lat = in.readString();
        lng = in.readString();
    }

    public static final Creator<AddressMode> CREATOR = new Creator<AddressMode>() {
        @Override
        public AddressMode createFromParcel(Parcel in) {
            return new AddressMode(in);
        }

        @Override
        public AddressMode[] newArray(int size) {
            return new AddressMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addr_id);
        dest.writeString(contact);
        dest.writeString(mobile);
        dest.writeString(addr);
        dest.writeString(house);
        dest.writeString(lat);
        dest.writeString(lng);
    }

    public String getAddr_id() {
        return addr_id;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddr() {
        return addr;
    }

    public String getHouse() {
        return house;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
