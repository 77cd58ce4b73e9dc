/*
 * Carries a video between screens as a Parcelable: its path, its duration as display text and as
 * milliseconds, and its pixel size. The three-argument constructor fills the path and both
 * durations and leaves width and height at 0 until their setters run. writeToParcel and the parcel
 * constructor move all five fields in one fixed order, and CREATOR uses that order to rebuild the
 * object.
 */
package com.talrorix.dfvtaii.irwfsvk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video handed to the edit screens: path, duration as display text, duration in milliseconds
 * (durationV) and the pixel size, which the player fills in once the video is prepared.
 */
public class MediaModel implements Parcelable {
    private String path;
    private String duration;
    private long durationV;
    private int width;
    private int height;

    public MediaModel() {
    }

    /**
     * CcActivity builds it this way: a 95000 ms video gives duration "01:35" and durationV 95000.
     */
    public MediaModel(String path, String duration, long durationV) {
        this.path = path;
        this.duration = duration;
        this.durationV = durationV;
    }

    /**
     * The order is path, duration, durationV, width, height. It must match writeToParcel field for
     * field, or later values are read from the wrong place in the parcel.
     */
    protected MediaModel(Parcel in) {
        path = in.readString();
        duration = in.readString();
        durationV = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getDurationV() {
        return durationV;
    }

    public void setDurationV(long durationV) {
        this.durationV = durationV;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(duration);
        dest.writeLong(durationV);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
