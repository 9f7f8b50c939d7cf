/*
 * Fetches the device's last known location once through a GoogleApiClient and exposes it as an Rx
 * observable. subscribe connects the client, and onConnected reads the location and disconnects. A
 * failed connection or a missing permission yields null instead. The AsyncSubject emits only its
 * final value on completion and replays it to later subscribers.
 */
package com.gardenor.ccgsocle.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import rx.Observable
import rx.subjects.AsyncSubject

class UserLocationHelper(context: Context) : GoogleApiClient.ConnectionCallbacks {

    private val locationObservable = AsyncSubject.create<Location?>()
    private val apiClient: GoogleApiClient

    companion object {
        val TAG = "UserLocationHelper"
    }

    init {
        apiClient = GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener {
                    // Emitting null and then completing lets subscribers finish instead of waiting
                    // forever when the client cannot connect.
                    locationObservable.onNext(null)
                    locationObservable.onCompleted()
                }
                .build()

    }

    fun subscribe(): Observable<Location?> {
        if (!apiClient.isConnected)
            apiClient.connect()
        return locationObservable
    }

    @SuppressLint("MissingPermission")
    override fun onConnected(bundle: Bundle?) {
        // On SecurityException null is emitted, as on a failed connection, so subscribers complete.
        try {
            // The last location can itself be null when none is cached, so a null emission does
            // not always mean failure.
            val location = LocationServices.FusedLocationApi.getLastLocation(apiClient)
            locationObservable.onNext(location)
            locationObservable.onCompleted()
        } catch (e: SecurityException) {
            //App doesn't have location permission
            e.printStackTrace()
            locationObservable.onNext(null)
            locationObservable.onCompleted()
        }
        // The location is read once, so the client is not kept connected.
        apiClient.disconnect()
    }

    /**
     * Nothing is emitted here, so subscribers keep waiting until the client reconnects.
     */
    override fun onConnectionSuspended(cause: Int) {

    }
}
