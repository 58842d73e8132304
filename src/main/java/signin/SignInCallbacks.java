/*
 * Binder callback interface whose single method receives a zak sign-in response.
 */
package signin;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {
    void onSignInComplete(zak response) throws RemoteException;
}
