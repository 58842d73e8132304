package app.config

/**
 * One location as the app uses it; timestamp is in UTC seconds, accuracy in metres.
 */
data class LocationModel(
    val accuracy: Float,
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long,
    val locationType: LocationType,
    val repeatedStill: Boolean,
    val address: String?
)
