/*
 * Receives binder transactions for the descriptor string it passes to BinderStub and decodes their
 * arguments with ParcelCodec. dispatchTransaction recognises codes 3, 4, 6, 7, 8 and 9. For each
 * of them it reads the typed arguments, checks that no data is left, writes an exception-free
 * reply and returns true. Any other code returns false. Subclasses supply onSignInComplete.
 */
package signin;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import gmsbase.BinderStub;
import gmsbase.ParcelCodec;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    // Only code 8 is forwarded; the other known codes are read and acknowledged.
    @Override // gmsbase.BinderStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 3) {
            ConnectionResult connectionResult = (ConnectionResult) ParcelCodec.readTypedObject(parcel, ConnectionResult.CREATOR);
            zaa connectionInfo = (zaa) ParcelCodec.readTypedObject(parcel, zaa.CREATOR);
            // Every branch calls enforceNoDataAvail after its last read and before writing the
            // reply.
            ParcelCodec.enforceNoDataAvail(parcel);
            parcel2.writeNoException();
            return true;
        } else if (i == 4) {
            Status status = (Status) ParcelCodec.readTypedObject(parcel, Status.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            parcel2.writeNoException();
            return true;
        } else if (i != 6) {
            if (i == 7) {
                Status status2 = (Status) ParcelCodec.readTypedObject(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelCodec.readTypedObject(parcel, GoogleSignInAccount.CREATOR);
                ParcelCodec.enforceNoDataAvail(parcel);
            } else if (i == 8) {
                zak response = (zak) ParcelCodec.readTypedObject(parcel, zak.CREATOR);
                ParcelCodec.enforceNoDataAvail(parcel);
                // The callback runs before writeNoException, so a RemoteException thrown here
                // leaves the reply unwritten and propagates out of dispatchTransaction.
                onSignInComplete(response);
            } else if (i != 9) {
                // An unrecognised code returns here without writing any reply to parcel2.
                return false;
            } else {
                zag signInData = (zag) ParcelCodec.readTypedObject(parcel, zag.CREATOR);
                ParcelCodec.enforceNoDataAvail(parcel);
            }
            parcel2.writeNoException();
            return true;
        } else {
            Status status3 = (Status) ParcelCodec.readTypedObject(parcel, Status.CREATOR);
            ParcelCodec.enforceNoDataAvail(parcel);
            parcel2.writeNoException();
            return true;
        }
    }
}
