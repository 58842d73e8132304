/*
 * Stores one location record. Latitude and longitude default to -1.0 and accuracy to 0 when not
 * given, and the location type and UTC timestamp in seconds must always be supplied.
 */
package app.location.db

data class LocationEntity(
  val id: Long = 0L,
  val latitude: Double = -1.0,
  val longitude: Double = -1.0,
  val accuracy: Float = 0f,
  val address: String? = null,
  val locationType: Int,
  val utcTimestampInSeconds: Long,
  val repeatedStill: Boolean = false,
  val verified: Boolean = false,
) {
  // verified is left out of the text form
  override fun toString(): String =
    "LocationEntity(id=$id, latitude=$latitude, longitude=$longitude, accuracy=$accuracy, address=$address" +
      ", locationType=$locationType, utcTimestampInSeconds=$utcTimestampInSeconds, repeatedStill=$repeatedStill)"
}
