package di.providers

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

/**
 * The location module: the platform's geocoder and Play services' location client.
 */
object LegalTextCatalog {

    fun provideGeocoder(context: Context): Geocoder = Geocoder(context)

    fun provideContextService(context: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
}
