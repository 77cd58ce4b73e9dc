package com.quexin.pickmedialib;

// Stand-in for the media-picker library's media item (com.quexin.pickmedialib.MediaModel, also
// written p): one file of the device with its name, path, type (0 image, 1 audio, 2 video), size
// and duration texts. Parcelable, so it travels in intents.

import android.os.Parcel;
import android.os.Parcelable;

public class MediaModel implements Parcelable {

    private final String path;
    private final String name;
    private final int type;
    private final String size;
    private final String duration;

    public MediaModel(String path, String name, int type, String size, String duration) {
        this.path = path;
        this.name = name;
        this.type = type;
        this.size = size;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(size);
        dest.writeString(duration);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in.readString(), in.readString(), in.readInt(), in.readString(), in.readString());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
