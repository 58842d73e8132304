/*
 * Binder interface identified by a fixed descriptor string. Stub.asInterface turns an IBinder into
 * an ObjectWrapper: null gives null; a binder from this process that implements the interface is
 * returned directly; any other binder is wrapped in a Proxy. Stub and Proxy use the same
 * descriptor, so queryLocalInterface can find the local object.
 */
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

import remote.RemoteObjectStub;

public interface ObjectWrapper extends IInterface {
    abstract class Stub extends RemoteObjectStub implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
                // Same-process binder: use the local object directly
                if (iInterface instanceof ObjectWrapper) {
                    return (ObjectWrapper) iInterface;
                } else {
                    // Otherwise talk to the remote object through a proxy
                    return new Proxy(binder);
                }
            }
        }
    }
}
