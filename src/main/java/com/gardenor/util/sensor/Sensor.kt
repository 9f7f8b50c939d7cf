/*
 * Wraps an Android sensor as a Flow. getSensorFlow returns null when there is no sensor manager or
 * no default sensor of the type. Otherwise the listener is registered only once the flow is
 * collected, and it passes readings and accuracy changes on as SensorEvent values.
 * isSensorAvailable runs the same lookup without registering anything.
 */
package com.gardenor.util.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun Context.getSensorFlow(sensorType: Int, @IntRange(from = 0, to = 3) rate: Int = SensorManager.SENSOR_DELAY_NORMAL): Flow<SensorEvent>? {
    val sensorManager = ContextCompat.getSystemService(this, SensorManager::class.java) ?: return null
    val sensor = sensorManager.getDefaultSensor(sensorType) ?: return null

    return callbackFlow {
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: android.hardware.SensorEvent) {
                // trySend does not suspend inside the platform callback; if the channel buffer is
                // full, the event is dropped.
                trySend(SensorEvent.Changed(event))
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
                trySend(SensorEvent.Accuracy(sensor, accuracy))
            }
        }

        sensorManager.registerListener(listener, sensor, rate)

        // awaitClose keeps the producer open until collection stops, then unregisters the listener
        // so the sensor is released.
        awaitClose { sensorManager.unregisterListener(listener) }
    }
}

fun Context.isSensorAvailable(sensorType: Int): Boolean {
    val sensorManager = ContextCompat.getSystemService(this, SensorManager::class.java)
    return sensorManager?.getDefaultSensor(sensorType) != null
}
