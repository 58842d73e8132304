/*
 * Assigns a LocationFragment's package-visible locationRepository field from outside, as field
 * injection.
 */
package panicmode2;

import location.LocationRepository;

public final class ControllerBinder {
    public static void setController(LocationFragment fragment, LocationRepository controller) {
        fragment.locationRepository = controller;
    }
}
