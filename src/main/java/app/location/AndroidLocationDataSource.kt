/*
 * Wraps the fused location client and the Geocoder so callers can get location data through
 * coroutines. One-shot fixes and reverse-geocoded addresses are turned from callbacks into suspend
 * functions with suspendCancellableCoroutine, and each one creates its own
 * CancellationTokenSource. Continuous updates come as a callbackFlow. A private LocationCallback
 * feeds that flow on a dedicated HandlerThread, and closing the flow removes the callback and
 * stops the thread. When no location can be produced, the result becomes an Unavailable variant,
 * chosen by checking the fine-location permission and whether device location is turned on.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.HandlerThread
import android.provider.Settings
import android.util.Log
import app.config.ProtectionMode
import app.config.Timeouts
import app.location.db.LocationResult2 as LocationResult
import app.permissions.SetupPermissions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Location data source based on Android's GMS API.
 *
 * @param context The context
 */
class AndroidLocationDataSource(
    private val context: Context,
    private val locationProvider: FusedLocationProviderClient,
    private val geocoder: Geocoder
) {

    /**
     * The Play Services check runs only on the first read of isPlayServicesAvailable. After that
     * the answer is cached for the lifetime of this instance.
     */
    private val playServicesAvailable = lazy {
        checkPlayServices()
    }

    val hasFineLocationPermission: Boolean
        get() = SetupPermissions.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(): LocationResult =
        suspendCancellableCoroutine { continuation ->
            val cancellationToken = CancellationTokenSource()
            // Asks for a single high-accuracy fix. The token is passed in so the pending request
            // can be cancelled from the coroutine side.
            locationProvider
                .getCurrentLocation(
                    LocationRequest.PRIORITY_HIGH_ACCURACY,
                    cancellationToken.token
                )
                .addOnSuccessListener { result ->
                    val locationResult = when {
                        // A location was found
                        result != null -> LocationResult.Available(result)

                        // Unknown location and there are no location providers
                        !isLocationEnabled -> LocationResult.Unavailable.Disabled

                        // Location is enabled but no location was found
                        else -> LocationResult.Unavailable.Unknown
                    }

                    // If the caller's coroutine is already cancelled when the result arrives, this
                    // handler cancels the token and the result is dropped.
                    continuation.resume(locationResult) {
                        cancellationToken.cancel()
                    }
                }
                .addOnFailureListener(OnFailureListener { ex ->
                    Log.w("Location", "Unable to fetch location. Reason: $ex", ex)

                    // A failure comes back as a value, not an exception, so callers never see the
                    // exception. A null result from the client and a failed task both map to
                    // Disabled when location is off, and to Unknown otherwise.
                    val locationResult = if (!isLocationEnabled) {
                        // No location providers
                        LocationResult.Unavailable.Disabled
                    } else {
                        // Can't fetch the location
                        LocationResult.Unavailable.Unknown
                    }

                    continuation.resume(locationResult) {
                        cancellationToken.cancel()
                    }
                })

            // Cancelling the awaiting coroutine cancels the token passed to the client.
            continuation.invokeOnCancellation {
                cancellationToken.cancel()
            }
        }

    suspend fun getLocationAddress(
        latitude: Double,
        longitude: Double
    ): String? = try {
        // Below API 33 the blocking overload is used, so the lookup runs on the caller's thread.
        // orEmpty covers a null list, and a maximum of 1 means at most one address is asked for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            geocoder
                .getFromLocation(
                    latitude,
                    longitude,
                    1
                )
                .orEmpty()
                .firstOrNull()
                ?.getAddressLine(0)
        } else suspendCancellableCoroutine { continuation ->
            val cancellationToken = CancellationTokenSource()

            // On API 33 and above, the listener overload is used, and the coroutine is resumed
            // from either onGeocode or onError.
            geocoder
                .getFromLocation(
                    latitude,
                    longitude,
                    1,
                    object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            // Only the first line of the first address is returned. An empty list
                            // gives null.
                            val address = addresses.firstOrNull()?.getAddressLine(0)
                            continuation.resume(address) {
                                cancellationToken.cancel()
                            }
                        }

                        override fun onError(error: String?) {
                            Log.w(
                                "Location",
                                "Unable to look up address for ($latitude, $longitude). " +
                                        "Reason: $error"
                            )
                            // A geocoder error resolves to null, the same as an empty result.
                            continuation.resume(null) {
                                cancellationToken.cancel()
                            }
                        }
                    }
                )

            continuation.invokeOnCancellation {
                cancellationToken.cancel()
            }
        }
    } catch (e: Exception) {
        // Any exception from either branch is logged and turned into null. For example, the
        // Geocoder throws IllegalArgumentException for out-of-range coordinates and IOException
        // when the lookup fails.
        Log.w(
            "Location",
            "Unable to look up address for ($latitude, $longitude). Reason: $e",
            e
        )
        null
    }

    val isPlayServicesAvailable: Boolean
        get() = playServicesAvailable.value

    @Suppress("DEPRECATION")
    val isLocationEnabled: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, a missing LocationManager counts as disabled.
            context.getSystemService(LocationManager::class.java)?.isLocationEnabled == true
        } else Settings.Secure.getInt(
            context.contentResolver,
            Settings.Secure.LOCATION_MODE,
            Settings.Secure.LOCATION_MODE_OFF
        ) != Settings.Secure.LOCATION_MODE_OFF

    /**
     * On older versions LOCATION_MODE is read with OFF as the default, so a missing setting means
     * disabled and any other mode means enabled.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @SuppressLint("MissingPermission")
    fun locationUpdates(mode: ProtectionMode): Flow<LocationResult> =
        callbackFlow {
            // Callbacks are delivered on this dedicated thread's looper rather than the main
            // thread.
            val thread = HandlerThread("LocationUpdates").apply { start() }
            // The callback keeps the producer scope so it can push into the flow. It also keeps
            // this data source so it can re-check permission and the location setting.
            val callback = LocationUpdatesCallback(this@callbackFlow, this@AndroidLocationDataSource)

            locationProvider.requestLocationUpdates(
                createLocationRequest(mode),
                callback,
                thread.looper
            )

            // Stop the updates and the callback thread once the flow is closed
            awaitClose {
                // Pending batched locations are flushed before the callback is removed, and the
                // thread is quit only after removal.
                locationProvider.flushLocations()
                locationProvider.removeLocationUpdates(callback)
                thread.quitSafely()
            }
        }

    /**
     * A status of 0 equals ConnectionResult.SUCCESS, and any other status counts as unavailable.
     */
    private fun checkPlayServices() =
        GoogleApiAvailability
            .getInstance()
            .isGooglePlayServicesAvailable(context) == 0

    private fun createLocationRequest(mode: ProtectionMode): LocationRequest =
        when (mode) {
            // The desired and minimum intervals are both fiveMinutesMillis, so updates come no
            // faster than that.
            ProtectionMode.STANDARD -> {
                LocationRequest
                    .Builder(
                        LocationRequest.PRIORITY_HIGH_ACCURACY,
                        Timeouts.INSTANCE.fiveMinutesMillis
                    )
                    .setMinUpdateIntervalMillis(
                        Timeouts.INSTANCE.fiveMinutesMillis
                    )
            }

            // The desired interval is ninetySecondsMillis. Locations may still arrive as often as
            // every fifteenSecondsMillis if they are available sooner.
            ProtectionMode.PANIC -> {
                LocationRequest
                    .Builder(
                        LocationRequest.PRIORITY_HIGH_ACCURACY,
                        Timeouts.INSTANCE.ninetySecondsMillis
                    )
                    .setMinUpdateIntervalMillis(
                        Timeouts.INSTANCE.fifteenSecondsMillis
                    )
            }
        }.build()

    private class LocationUpdatesCallback(
        private val collector: ProducerScope<LocationResult>,
        private val dataSource: AndroidLocationDataSource
    ) : LocationCallback() {
        override fun onLocationAvailability(availability: LocationAvailability) {
            super.onLocationAvailability(availability)
            // Both NoPermission and Disabled can be sent for one availability event. If neither
            // check fails, for example when there is simply no signal, nothing is emitted.
            if (!availability.isLocationAvailable) {
                val hasPermission = dataSource.hasFineLocationPermission
                val hasLocationEnabled = dataSource.isLocationEnabled
                if (!hasPermission) {
                    // trySend never suspends. If the channel's buffer is full or the channel is
                    // closed, this value is dropped silently.
                    collector.trySend(LocationResult.Unavailable.NoPermission)
                }
                if (!hasLocationEnabled) {
                    collector.trySend(LocationResult.Unavailable.Disabled)
                }
            }
        }

        override fun onLocationResult(result: com.google.android.gms.location.LocationResult) {
            super.onLocationResult(result)
            // Only the newest location of a batch is emitted, and earlier ones in the same result
            // are ignored. A null lastLocation emits nothing.
            result.lastLocation?.let { location ->
                collector.trySend(LocationResult.Available(location))
            }
        }
    }
}
