/*
 * Holds immutable snapshots of the two sensor callbacks forwarded by getSensorFlow: Changed for a
 * new reading and Accuracy for an accuracy change.
 */
package com.gardenor.util.sensor

import android.hardware.Sensor

sealed class SensorEvent {
    data class Changed(
        val sensor: Sensor,
        val accuracy: Int,
        val timestamp: Long,
        val values: FloatArray,
    ) : SensorEvent() {
        /**
         * values is cloned so that later writes to the platform event's array cannot change this
         * snapshot.
         */
        constructor(event: android.hardware.SensorEvent) : this(
            event.sensor,
            event.accuracy,
            event.timestamp,
            event.values.clone()
        )

        /**
         * This is overridden because the generated equals would compare the FloatArray by
         * reference; contentEquals compares it element by element.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Changed

            if (sensor != other.sensor) return false
            if (accuracy != other.accuracy) return false
            if (timestamp != other.timestamp) return false
            if (!values.contentEquals(other.values)) return false

            return true
        }

        /**
         * The hash is built from the same four fields as equals, so equal events always hash the
         * same.
         */
        override fun hashCode(): Int {
            var result = sensor.hashCode()
            result = 31 * result + accuracy
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + values.contentHashCode()
            return result
        }
    }

    data class Accuracy(
        val sensor: Sensor,
        val accuracy: Int
    ) : SensorEvent()
}
