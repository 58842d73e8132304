/*
 * Rebuilds a zag object from a parcel in the safe-parcel layout. It reads the object header to
 * find the end position, then reads field headers up to that point. Field 1 is kept as a string
 * list, field 2 as a string, and any other field id is skipped. If an id repeats, the later value
 * wins. ensureAtEnd checks the final position before the list and the string go to the zag
 * constructor; either one stays null if its field never appeared.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class ResolveAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String str = null;
        ArrayList<String> arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    str = ParcelReader.createString(parcel, header);
                }
            } else {
                arrayList = ParcelReader.createStringList(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zag(arrayList, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zag[i];
    }
}
