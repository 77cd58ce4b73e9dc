/*
 * Holds one album as two strings and carries it between screens as a Parcelable. The parcel
 * constructor reads name and then img, the same order writeToParcel writes them in, and CREATOR
 * gives Android that constructor. equals and hashCode use both fields through Objects, so two null
 * fields count as equal. Two albums with the same name but different paths are not equal.
 */
package com.talrorix.dfvtaii.irwfsvk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One album: name is the folder name and img the folder path. Equal when both fields are equal.
 */
public class FolderModel implements Parcelable {
    private String name;
    private String img;

    public FolderModel() {
    }

    /**
     * These reads must follow the write order in writeToParcel; changing the order on one side
     * only swaps the two fields.
     */
    protected FolderModel(Parcel in) {
        name = in.readString();
        img = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FolderModel)) return false;
        FolderModel that = (FolderModel) o;
        return Objects.equals(name, that.name) && Objects.equals(img, that.img);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, img);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FolderModel> CREATOR = new Creator<FolderModel>() {
        @Override
        public FolderModel createFromParcel(Parcel in) {
            return new FolderModel(in);
        }

        @Override
        public FolderModel[] newArray(int size) {
            return new FolderModel[size];
        }
    };
}
