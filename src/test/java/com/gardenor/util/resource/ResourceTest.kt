/*
 * Robolectric tests for resource, screen, sensor and image-processing helpers. A stub worker run
 * by WorkManager produces output paths, and ImageProcessingResult is expected to report the same
 * terminal state through both LiveData and a Flow. A null work id ends the flow with Cancel. Other
 * tests check resource lookup by name and attribute, the immersive-mode flags on an activity
 * window, and a sensor Flow that registers a listener while it is collected and removes it once it
 * ends.
 */
package com.gardenor.util.resource

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowInsetsController
import androidx.core.content.ContextCompat
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.gardenor.ccgsocle.idleUntil
import com.gardenor.util.R
import com.gardenor.util.screen.setImmersiveMode
import com.gardenor.util.screen.unsetImmersiveFullscreenMode
import com.gardenor.util.screen.unsetImmersiveModeCompat
import com.gardenor.util.sensor.SensorEvent
import com.gardenor.util.sensor.getSensorFlow
import com.gardenor.util.sensor.isSensorAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourceTest {
    private val app = RuntimeEnvironment.getApplication()

    class ResizeWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        // The worker succeeds at once with one output path under the key that
        // ImageProcessingResult reads, so the expected result is File("/tmp/a.webp").
        override fun doWork() = Result.success(
            Data.Builder().putStringArray("com.gardenor.core.util.image.outputFilePaths", arrayOf("/tmp/a.webp")).build())
    }

    @Test
    fun imageProcessingResultsFollowTheWork() {
        WorkManager.initialize(app, Configuration.Builder().build())
        val request = OneTimeWorkRequest.from(ResizeWorker::class.java)
        WorkManager.getInstance(app).enqueue(request)
        val states = mutableListOf<ImageProcessingState>()
        // observeForever needs no lifecycle owner, and every emitted state is kept so the last one
        // can be checked.
        ImageProcessingResult(request.id).toLiveData(app).observeForever { states += it }
        // This waits until a terminal state arrives, so the work has finished before its result is
        // checked.
        idleUntil { states.lastOrNull()?.isTerminal == true }
        assertEquals(ImageProcessingState.Result(listOf(File("/tmp/a.webp"))), states.last())
        // toList only returns once the flow completes. Since the work has already ended, the flow
        // must emit just the terminal state and then finish.
        val flowed = CoroutineScope(Dispatchers.Default).async { ImageProcessingResult(request.id).toFlow(app).toList() }
        // Waiting for completion first means runBlocking's await only picks up a finished result.
        idleUntil { flowed.isCompleted }
        assertEquals(listOf(states.last()), runBlocking { flowed.await() })
    }

    @Test
    fun aCancelledProcessingEndsTheFlowWithCancel() = runBlocking {
        // With no work id the flow emits Cancel once and completes.
        assertEquals(listOf(ImageProcessingState.Cancel), ImageProcessingResult(null).toFlow(app).toList())
    }

    @Test
    fun resourceHelpers() {
        assertEquals("no_title", app.getResourceName(R.string.no_title))
        assertEquals(R.string.no_title, getResourceId(R.string::class.java, "no_title"))
        // An unknown name gives 0 rather than throwing. getAndroidViewDimen also gives 0 for an
        // unknown name.
        assertEquals(0, getResourceId(R.string::class.java, "missing"))
        assertEquals(Uri.parse("android.resource://com.gardenor.ccgsocle/string/no_title"), app.getResourceUri(R.string.no_title))
        assertTrue(app.getAndroidViewDimen("status_bar_height") > 0)
        assertEquals(0, app.getAndroidViewDimen("missing"))
        val themed = ContextThemeWrapper(app, com.gardenor.ccgsocle.R.style.AppTheme)
        // The attribute is resolved in the themed context and must equal the colour the app theme
        // sets as colorPrimary.
        assertEquals(ContextCompat.getColor(app, com.gardenor.ccgsocle.R.color.colorPrimary), themed.getColorFromAttribute(R.attr.colorPrimary))
        // useTypedArray hands the array to the block; the first entry of the framework email type
        // array is "Home".
        assertEquals("Home", app.resources.useTypedArray(android.R.array.emailAddressTypes) { it.requireString(0) })
    }

    @Test
    fun immersiveModeHidesAndShowsTheSystemBars() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = activity.window.insetsController!!
        // Allowing a visible status bar results in bars that show transiently on swipe. Unsetting
        // fullscreen mode restores the default behaviour.
        activity.setImmersiveMode(allowVisibleStatusbar = true)
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, controller.systemBarsBehavior)
        activity.unsetImmersiveFullscreenMode()
        assertEquals(WindowInsetsController.BEHAVIOR_DEFAULT, controller.systemBarsBehavior)
        @Suppress("DEPRECATION")
        with(activity.window.decorView) {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
            // The compat unset clears the FULLSCREEN and IMMERSIVE flags but keeps LAYOUT_STABLE.
            activity.unsetImmersiveModeCompat()
            assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, systemUiVisibility)
        }
    }

    @Test
    fun sensorReadingsComeAsAFlowUntilCancelled() = runBlocking {
        val manager = app.getSystemService(SensorManager::class.java)
        // With no light sensor registered there is no flow, so null. After addSensor the same type
        // reports as available.
        assertNull(app.getSensorFlow(Sensor.TYPE_LIGHT))
        val light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT)
        shadowOf(manager).addSensor(light)
        assertTrue(app.isSensorAvailable(Sensor.TYPE_LIGHT))
        // The Unconfined dispatcher starts collecting at once, so the listener is registered
        // before any event is sent. take(2) ends the flow after two readings.
        val readings = async(Dispatchers.Unconfined) { app.getSensorFlow(Sensor.TYPE_LIGHT)!!.take(2).toList() }
        // The framework refills one event object for each reading.
        val event = SensorEventBuilder.newBuilder(light, floatArrayOf(40f)).build()
        shadowOf(manager).sendSensorEventToListeners(event)
        // The same event object is changed in place. Getting 40 then 50 shows each emitted reading
        // keeps its own values.
        event.values[0] = 50f
        shadowOf(manager).sendSensorEventToListeners(event)
        assertEquals(listOf(40f, 50f), readings.await().map { (it as SensorEvent.Changed).values[0] })
        // Once take(2) completes, the sensor listener has been unregistered.
        assertFalse(shadowOf(manager).listeners.isNotEmpty())
    }
}
