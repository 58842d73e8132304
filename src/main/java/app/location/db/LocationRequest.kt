package app.location.db

import com.zenroza.qustodioapp.reporter.data.Event
import v3.c_2

/**
 * Passes the location time in seconds to Event; the address here is a LocationAddress, not a
 * string.
 */
data class LocationRequest(
  @c_2("location_latitude") private val latitude: Double,
  @c_2("location_longitude") private val longitude: Double,
  @c_2("location_accuracy") private val accuracy: Float,
  @c_2("location_address") private val address: LocationAddress?,
  @c_2("location_type") private val locationType: Int,
  @c_2("location_time") private val utcTimestampInSeconds: Long,
  @c_2("repeated_still") private val repeatedStill: Boolean,
) : Event(utcTimestampInSeconds, 400)
