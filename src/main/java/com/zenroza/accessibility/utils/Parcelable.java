package com.zenroza.accessibility.utils;

import android.os.Parcel;

public final class Parcelable {
    public static final Parcelable INSTANCE = new Parcelable();

    private Parcelable() {
    }

    // Copies a parcelable by writing it to a parcel and reading it back
    public final <T extends android.os.Parcelable> android.os.Parcelable clone(T parcelable) {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(parcelable);
        parcel.setDataPosition(0);
        // Values go through writeValue/readValue so the concrete class is recorded in the parcel
        // and restored on read.
        Object value = parcel.readValue(android.os.Parcelable.class.getClassLoader());

        android.os.Parcelable copy = (android.os.Parcelable) value;

        // Recycled only after reading, because the copy is fully built by then. An exception above
        // skips recycling.
        parcel.recycle();
        return copy;
    }
}
