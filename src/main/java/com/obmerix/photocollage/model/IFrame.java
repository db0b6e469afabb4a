package com.obmerix.photocollage.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A frame: its thumbnail and its template (file paths offline, URLs online) and how many photos it holds
 * (0 when the file name tells). Travels between screens in "list_frame".
 */
public class IFrame implements Parcelable {
    public String thumb;
    public String temp;
    public int numberFrame;

    public IFrame(String thumb, String temp, int numberFrame) {
        this.thumb = thumb;
        this.temp = temp;
        this.numberFrame = numberFrame;
    }

    /**
     * The reads must follow writeToParcel's order (thumb, temp, numberFrame). Reordering one side
     * without the other swaps the two strings.
     */
    protected IFrame(Parcel in) {
        this(in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumb);
        dest.writeString(temp);
        dest.writeInt(numberFrame);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public static final Creator<IFrame> CREATOR = new Creator<IFrame>() {
        @Override
        public IFrame createFromParcel(Parcel in) {
            return new IFrame(in);
        }

        @Override
        public IFrame[] newArray(int size) {
            return new IFrame[size];
        }
    };
}
