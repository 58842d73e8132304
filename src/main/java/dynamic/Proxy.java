/*
 * Client-side ObjectWrapper over a binder, using Stub's descriptor. Its package-private
 * constructor is reached through asInterface.
 */
package dynamic;

import android.os.IBinder;

import remote.RemoteObjectProxy;

public final class Proxy extends RemoteObjectProxy implements ObjectWrapper {

    Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
