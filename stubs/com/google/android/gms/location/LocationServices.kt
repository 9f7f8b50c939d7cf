// Stand-in for Google Play services' location API (play-services-location), whose host, Play services, isn't here:
// it answers from Android's own location service.
package com.google.android.gms.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient

object LocationServices {
    /** Available while the device's location is on. */
    @JvmField
    val API = Api { LocationManagerCompat.isLocationEnabled(it.getSystemService(Context.LOCATION_SERVICE) as LocationManager) }

    object FusedLocationApi {
        /** The newest of the enabled providers' last known locations, or null when none has one; without a location permission it throws. */
        fun getLastLocation(client: GoogleApiClient): Location? {
            if (listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .none { ContextCompat.checkSelfPermission(client.context, it) == PackageManager.PERMISSION_GRANTED })
                throw SecurityException("No location permission")
            val manager = client.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        }
    }
}
