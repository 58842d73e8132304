/*
 * Supplies a PanicManager: getPermissionState returns the constant PanicManager.DEFAULT on every
 * call and keeps no state of its own.
 */
package app.di;

import panicmanager.PanicManager;

public final class PermissionStateHolder {

    public PermissionStateHolder() {
    }

    public PanicManager getPermissionState() {
        return PanicManager.DEFAULT;
    }
}
