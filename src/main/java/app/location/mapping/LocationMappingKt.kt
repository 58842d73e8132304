/*
 * Converts location data between four shapes: an Android Location becomes a LocationModel, a model
 * plus a resolved address becomes a stored LocationEntity, and an entity turns back into a model
 * or into a LocationRequest. Location types are enum values in the model and raw values in the
 * entity and request, and fromValue reverses value. Unavailable location results are mapped to
 * status types instead.
 */
package app.location.mapping

import android.location.Location
import app.config.LocationModel
import app.config.LocationType
import app.location.db.LocationAddress
import app.location.db.LocationRequest
import app.location.db.LocationResult2
import time.TimeSync

/**
 * Field names differ between the model and the entity: timestamp becomes utcTimestampInSeconds,
 * and the type is stored by its value.
 */
fun LocationModel.toLocationEntity(address: String?): app.location.db.LocationEntity {
    return app.location.db.LocationEntity(
        latitude = this.latitude,
        longitude = this.longitude,
        accuracy = this.accuracy,
        address = address,
        locationType = this.locationType.value,
        utcTimestampInSeconds = this.timestamp,
        repeatedStill = this.repeatedStill
    )
}

/**
 * The when has no else branch, so it compiles only while it covers all three Unavailable cases; a
 * new case needs a status here.
 */
fun LocationResult2.Unavailable.toLocationStatus(): LocationType {
    return when (this) {
        is LocationResult2.Unavailable.Disabled -> LocationType.LOCATION_SERVICE_DISABLED
        is LocationResult2.Unavailable.NoPermission -> LocationType.PERMISSIONS_REVOKED
        is LocationResult2.Unavailable.Unknown -> LocationType.LOCATION_SERVICE_UNKNOWN
    }
}

fun app.location.db.LocationEntity.toLocationModel(): LocationModel {
    return LocationModel(
        accuracy = this.accuracy,
        latitude = this.latitude,
        longitude = this.longitude,
        timestamp = this.utcTimestampInSeconds,
        locationType = LocationType.fromValue(this.locationType),
        repeatedStill = this.repeatedStill,
        address = this.address
    )
}

/**
 * New fixes are never repeatedStill and have no address; toLocationEntity takes the address
 * separately. Dividing by 1000 truncates, so 1_700_000_000_999 ms becomes 1_700_000_000 s.
 */
fun Location.fromAndroidLocation(locationType: LocationType): LocationModel {
    return LocationModel(
        accuracy = this.accuracy,
        latitude = this.latitude,
        longitude = this.longitude,
        // timestamp is stored in seconds
        timestamp = TimeSync.toRealtimeMillis(this.elapsedRealtimeNanos) / 1000,
        locationType = locationType,
        repeatedStill = false,
        address = null
    )
}

fun app.location.db.LocationEntity.toLocationRecord(): LocationRequest {
    // A null address stays null; otherwise the single string becomes the only address line.
    val address = this.address?.let {
        LocationAddress(addressLines = listOf(it))
    }
    return LocationRequest(
        latitude = this.latitude,
        longitude = this.longitude,
        accuracy = this.accuracy,
        address = address,
        locationType = this.locationType,
        utcTimestampInSeconds = this.utcTimestampInSeconds,
        repeatedStill = this.repeatedStill
    )
}
