package app.config

/**
 * Kind of a stored location, kept in the database and sent to the server by its value. Fixes are
 * STILL (one fix on request) or MOVEMENT (from continuous updates); the other three record why no
 * fix could be taken.
 */
enum class LocationType(val value: Int) {
    STILL(0),
    MOVEMENT(1),
    LOCATION_SERVICE_DISABLED(2),
    PERMISSIONS_REVOKED(3),
    LOCATION_SERVICE_UNKNOWN(4);

    companion object {
        /** An unknown value reads as LOCATION_SERVICE_UNKNOWN. */
        fun fromValue(value: Int): LocationType =
            entries.firstOrNull { it.value == value } ?: LOCATION_SERVICE_UNKNOWN
    }
}
