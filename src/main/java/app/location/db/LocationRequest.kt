/*
 * Shapes one location as an event that Gson serializes with snake_case JSON keys. It passes its
 * timestamp and the fixed code 400 to the Event base constructor.
 */
package app.location.db

import com.zenroza.qustodioapp.reporter.data.Event
import com.google.gson.annotations.SerializedName

/**
 * The address is a nullable nested LocationAddress object, not a plain string.
 */
data class LocationRequest(
  @SerializedName("location_latitude") private val latitude: Double,
  @SerializedName("location_longitude") private val longitude: Double,
  @SerializedName("location_accuracy") private val accuracy: Float,
  @SerializedName("location_address") private val address: LocationAddress?,
  @SerializedName("location_type") private val locationType: Int,
  @SerializedName("location_time") private val utcTimestampInSeconds: Long,
  @SerializedName("repeated_still") private val repeatedStill: Boolean,
) : Event(utcTimestampInSeconds, 400)
