/*
 * Pairs a folder string and a name resource id with a list of levels, and can be passed through an
 * Android Parcel. The public constructor leaves levels null until setLevels is called, while the
 * Parcel constructor rebuilds the list with Level.CREATOR.
 */
package com.jalsario.relax.color.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Category implements Parcelable {
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    private final int nameResId;
    private List<Level> levels;
    private String folder;

    /**
     * Reads folder, then nameResId, then levels. This must stay in the same order that
     * writeToParcel writes them, or values land in the wrong fields.
     */
    protected Category(Parcel in) {
        folder = in.readString();
        nameResId = in.readInt();
        levels = in.createTypedArrayList(Level.CREATOR);
    }

    public Category(String folder, int nameResId) {
        this.folder = folder;
        this.nameResId = nameResId;
    }

    public String getFolder() {
        return folder;
    }

    public List<Level> getLevels() {
        return levels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setLevels(List<Level> levels) {
        this.levels = levels;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folder);
        dest.writeInt(nameResId);
        dest.writeTypedList(levels);
    }
}
