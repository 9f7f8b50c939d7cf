/*
 * Tests the observable of UserLocationHelper. With fine-location permission and a simulated GPS
 * fix, it emits that location once and completes. In the other two cases, location turned off or a
 * fix simulated without the permission, it emits a single null. subscribe collects every value,
 * rethrows any error and idles until completion.
 */
package com.gardenor.ccgsocle.utils

import android.Manifest
import android.location.Location
import android.location.LocationManager
import com.gardenor.ccgsocle.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserLocationHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val locationManager = shadowOf(context.getSystemService(LocationManager::class.java))

    /** What the helper's observable gives: its values, once completed. */
    private fun subscribe(): List<Location?> {
        val values = mutableListOf<Location?>()
        var completed = false
        // The list accepts null values, and errors are rethrown so they fail the test.
        UserLocationHelper(context).subscribe().subscribe({ values += it }, { throw it }, { completed = true })
        // Waits for completion, so the returned list holds every value emitted.
        idleUntil { completed }
        return values
    }

    @Test
    fun emitsTheLastKnownLocationOnceAndCompletes() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.76; longitude = 4.83 })
        // Exactly one value arrives, carrying the simulated coordinates.
        assertEquals(listOf(45.76 to 4.83), subscribe().map { it!!.latitude to it.longitude })
    }

    @Test
    fun emitsNullWhenTheLocationServiceCannotConnect() {
        locationManager.setLocationEnabled(false)
        assertEquals(listOf(null), subscribe())
    }

    @Test
    fun emitsNullWithoutLocationPermission() {
        // A fix is available, but no permission is granted.
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.76; longitude = 4.83 })
        assertEquals(listOf(null), subscribe())
    }
}
