/*
 * Describes one picture level: its file name and format, how it is unlocked and at what price,
 * state and kind flags, tags, a name and a particle string. It can cross an Android Parcel.
 * Equality rests on the file name alone, so two Level objects with the same file name count as
 * equal in sets and maps even when their unlock state or other fields differ.
 */
package com.jalsario.relax.color.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class Level implements Parcelable {
    /**
     * These are the known values for unlockType. The field is a plain String, so setUnlockType
     * accepts any value, not only these.
     */
    public static final String UNLOCK_TYPE_FREE = "free";
    public static final String UNLOCK_TYPE_PREMIUM = "premium";
    public static final String UNLOCK_TYPE_VIDEO = "video";
    public static final String UNLOCK_TYPE_DIAMONDS = "diamonds";
    public static final String UNLOCK_TYPE_EXCLUSIVE = "exclusive";
    public static final String UNLOCK_TYPE_DAILY = "daily";
    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };
    private final String fileName;
    /**
     * Starts as free for levels made by the public constructor. The Parcel constructor overwrites
     * it with whatever was written, which may be null.
     */
    private String unlockType = UNLOCK_TYPE_FREE;
    private int unlockPrice;
    private boolean isUnlocked;
    private boolean isNewToday;
    private boolean isExclusive;
    private int exclusiveVideos;
    private List<String> tags;
    private final String format;
    private String name;
    private boolean isJigsaw;
    private boolean vector;
    private String particle;

    /**
     * Reads fields in exactly the order writeToParcel writes them: fileName, unlockType,
     * unlockPrice, isUnlocked, isNewToday, isExclusive, exclusiveVideos, tags, format, name,
     * isJigsaw, particle, vector. Adding or moving a field means changing both methods together,
     * or later values are read from the wrong bytes.
     */
    protected Level(Parcel in) {
        fileName = in.readString();
        unlockType = in.readString();
        unlockPrice = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isUnlocked = in.readByte() != 0;
        isNewToday = in.readByte() != 0;
        isExclusive = in.readByte() != 0;
        exclusiveVideos = in.readInt();
        tags = in.createStringArrayList();
        format = in.readString();
        name = in.readString();
        isJigsaw = in.readByte() != 0;
        particle = in.readString();
        vector = in.readByte() != 0;
    }

    /**
     * Only the two final fields are set here. Tags, name and particle stay null, unlockPrice and
     * exclusiveVideos stay 0, and every flag stays false.
     */
    public Level(String fileName, String format) {
        this.fileName = fileName;
        this.format = format;
    }

    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }

    public void setVector(boolean vector) {
        this.vector = vector;
    }

    public int getExclusiveVideos() {
        return exclusiveVideos;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Compares only fileName, matching hashCode below. Changing one without the other would break
     * HashSet and HashMap lookups.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Level level = (Level) o;
        return fileName.equals(level.fileName);
    }

    public int getUnlockPrice() {
        return unlockPrice;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public boolean isExclusive() {
        return isExclusive;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileName);
    }

    public boolean isJigsaw() {
        return isJigsaw;
    }

    public boolean isNewToday() {
        return isNewToday;
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    public void setExclusive(boolean exclusive) {
        isExclusive = exclusive;
    }

    public void setExclusiveVideos(int exclusiveVideos) {
        this.exclusiveVideos = exclusiveVideos;
    }

    public void setJigsaw(boolean jigsaw) {
        isJigsaw = jigsaw;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewToday(boolean newToday) {
        isNewToday = newToday;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(unlockType);
        dest.writeInt(unlockPrice);
        dest.writeByte((byte) (isUnlocked ? 1 : 0));
        dest.writeByte((byte) (isNewToday ? 1 : 0));
        dest.writeByte((byte) (isExclusive ? 1 : 0));
        dest.writeInt(exclusiveVideos);
        dest.writeStringList(tags);
        dest.writeString(format);
        dest.writeString(name);
        dest.writeByte((byte) (isJigsaw ? 1 : 0));
        dest.writeString(particle);
        dest.writeByte((byte) (vector ? 1 : 0));
    }

    public void setUnlockPrice(int unlockPrice) {
        this.unlockPrice = unlockPrice;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }
}
