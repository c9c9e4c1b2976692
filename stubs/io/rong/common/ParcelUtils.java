// Stand-in for RongCloud IMLib's Parcel helpers: null-safe writes and reads, each value
// preceded by a presence flag (1 present, 0 null), read back in the order written.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    private static final int PRESENT = 1;
    private static final int ABSENT = 0;

    private ParcelUtils() {
    }

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeInt(value);
        }
    }

    public static void writeToParcel(Parcel out, Long value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeLong(value);
        }
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T model) {
        if (model == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeParcelable(model, 0);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readInt() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readLong() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() != PRESENT) {
            return null;
        }
        return in.readParcelable(cls.getClassLoader());
    }
}
