/*
 * Callback receiving a TrackedItem and a StateChange for each notification.
 */
package app.net.state;

import app.model.TrackedItem;

public interface NetworkStateListener {
    void onStateChanged(TrackedItem captivePortal, StateChange state);
}
