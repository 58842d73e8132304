package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.HandlerThread
import app.config.LocationModel
import app.config.LocationType
import app.config.ProtectionMode
import app.config.Timeouts
import app.location.AndroidLocationDataSource
import app.location.db.LocationDao
import app.location.db.LocationResult2
import app.location.mapping.fromAndroidLocation
import app.location.mapping.toLocationEntity
import app.location.mapping.toLocationModel
import app.location.mapping.toLocationRecord
import app.location.mapping.toLocationStatus
import com.google.android.gms.location.LocationServices
import com.zenroza.qustodioapp.reporter.zenrozaEventQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The device's location: takes fixes (Play services when present, Android's LocationManager
 * otherwise), stores each with its address, and queues the stored ones for the server as
 * location events.
 */
class LocationRepository(
    private val context: Context,
    private val locationDao: LocationDao,
    private val dataSource: AndroidLocationDataSource
) {

    @Inject
    constructor(context: Context, locationDao: LocationDao) : this(
        context,
        locationDao,
        AndroidLocationDataSource(
            context,
            LocationServices.getFusedLocationProviderClient(context),
            Geocoder(context)
        )
    )

    /**
     * Takes one fix now and stores it, or stores why there is none; then reports what is pending.
     */
    suspend fun updateLocation(): LocationResult2 {
        withContext(Dispatchers.IO) { locationDao.deleteStaleLocations(dayAgo()) }
        val result = if (dataSource.isPlayServicesAvailable) {
            dataSource.getCurrentLocation()
        } else {
            lastPlatformLocation()
        }
        store(result, LocationType.STILL)
        reportPending()
        return result
    }

    /** The newest stored fix, or null when none was ever taken. */
    suspend fun getLastKnownLocation(): LocationModel? = withContext(Dispatchers.IO) {
        locationDao.getLastByTypes(LocationType.STILL.value, LocationType.MOVEMENT.value)
            ?.toLocationModel()
    }

    /**
     * Fixes at the mode's rate while collected; each is stored and reported as it comes.
     */
    fun locationUpdates(mode: ProtectionMode): Flow<LocationResult2> =
        (if (dataSource.isPlayServicesAvailable) dataSource.locationUpdates(mode) else platformUpdates(mode))
            .onEach {
                store(it, LocationType.MOVEMENT)
                reportPending()
            }

    private suspend fun store(result: LocationResult2, fixType: LocationType) {
        val entity = when (result) {
            is LocationResult2.Available -> {
                val location = result.location
                val address = dataSource.getLocationAddress(location.latitude, location.longitude)
                location.fromAndroidLocation(fixType).toLocationEntity(address)
            }
            is LocationResult2.Unavailable -> app.location.db.LocationEntity(
                locationType = result.toLocationStatus().value,
                utcTimestampInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            )
        }
        withContext(Dispatchers.IO) { locationDao.insertLocations(entity) }
    }

    /**
     * Queues the rows of the last day not yet reported and marks them reported. What is reported
     * or older goes at the next single fix (the newest still fix stays).
     */
    private suspend fun reportPending() = withContext(Dispatchers.IO) {
        val pending = locationDao.getUnreportedSince(dayAgo())
        if (pending.isNotEmpty()) {
            zenrozaEventQueue.addAll(pending.map { it.toLocationRecord() })
            locationDao.markReported(pending.map { it.id })
        }
    }

    private fun dayAgo(): Long =
        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.DAYS.toSeconds(1)

    /** Same outcomes as the Play services path: no permission, location off, or no fix yet. */
    @SuppressLint("MissingPermission")
    private fun lastPlatformLocation(): LocationResult2 {
        if (!dataSource.hasFineLocationPermission) return LocationResult2.Unavailable.NoPermission
        if (!dataSource.isLocationEnabled) return LocationResult2.Unavailable.Disabled
        val manager = context.getSystemService(LocationManager::class.java)
        return manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { LocationResult2.Available(it) }
            ?: LocationResult2.Unavailable.Unknown
    }

    @SuppressLint("MissingPermission")
    private fun platformUpdates(mode: ProtectionMode): Flow<LocationResult2> = callbackFlow {
        val unavailable = lastPlatformLocation() as? LocationResult2.Unavailable
        if (unavailable != null && unavailable !is LocationResult2.Unavailable.Unknown) {
            trySend(unavailable)
            close()
            return@callbackFlow
        }
        val manager = context.getSystemService(LocationManager::class.java)
        val provider = if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationManager.GPS_PROVIDER
        } else {
            LocationManager.NETWORK_PROVIDER
        }
        val interval = if (mode == ProtectionMode.PANIC) {
            Timeouts.INSTANCE.ninetySecondsMillis
        } else {
            Timeouts.INSTANCE.fiveMinutesMillis
        }
        val thread = HandlerThread("LocationUpdates").apply { start() }
        val listener = LocationListener { location: Location -> trySend(LocationResult2.Available(location)) }
        manager.requestLocationUpdates(provider, interval, 0f, listener, thread.looper)
        awaitClose {
            manager.removeUpdates(listener)
            thread.quitSafely()
        }
    }
}
