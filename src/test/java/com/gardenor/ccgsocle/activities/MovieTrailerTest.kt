/*
 * Tests the trailer player screen through each of its starters. open calls a starter with the
 * lazily launched home activity as context, then builds the screen from the intent that call
 * started, so each starter's intent is what gets tested. playing gives the media URI only when the
 * player is set to play, so a missing or paused player gives null. The tests cover direct URLs and
 * titles, fetching a media code's rendition, a reply that comes while paused, landscape full
 * screen, the up button, and the error dialog.
 */
package com.gardenor.ccgsocle.activities

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.gardenor.ccgsocle.ApiServerRule
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.video.MovieTrailerActivity
import com.gardenor.ccgsocle.idleUntil
import com.gardenor.ccgsocle.launchApp
import com.gardenor.ccgsocle.visibleTexts
import com.gardenor.local_sdk.model.`object`.Movie
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MovieTrailerTest {
    @get:Rule
    val apiServer = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The home activity is launched on first use and shared by every open call within a test.
     */
    private val home by lazy { launchApp() }

    /** Starts the screen with the Intent that [openMe] gave to startActivity from the home screen. */
    private fun open(openMe: (Context) -> Unit): ActivityController<MovieTrailerActivity> {
        openMe(home)
        // Each call reads the intent most recently started from home.
        return Robolectric.buildActivity(MovieTrailerActivity::class.java, shadowOf(home).nextStartedActivity).setup()
    }

    /** The URL the player was prepared with and plays, or null. */
    private fun MovieTrailerActivity.playing() = findViewById<PlayerView>(R.id.video_view).player
        ?.takeIf { it.playWhenReady }?.let { (it.mediaSource as ProgressiveMediaSource?)?.uri?.toString() }

    @Test
    fun titleAndUrlArePlayedFullScreenInLandscapeAndUpGoesBack() {
        val controller = open { MovieTrailerActivity.openMe(it, "Summer Lake", "https://media.example/summer.mp4") }
        val activity = controller.get()
        // The title passed to openMe becomes the activity title, and the URL plays at once.
        assertEquals("Summer Lake", activity.title)
        assertEquals("https://media.example/summer.mp4", activity.playing())

        // After a pause and resume the same URL must play again.
        controller.pause().resume()
        assertEquals("https://media.example/summer.mp4", activity.playing())

        // A change to landscape must hide the action bar and set the full-screen window flag.
        controller.configurationChange(Configuration(activity.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        })
        assertFalse(activity.supportActionBar!!.isShowing)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)

        // The up button closes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMovieWithAUrlPlaysItUnderTheMoviesTitle() {
        val movie = Movie("M1", "The Long Night", "", null)
        // When a movie and a URL are given, the URL plays under the movie's title.
        val activity = open { MovieTrailerActivity.openMeWithTrailerUrl(it, movie, "https://media.example/night.mp4") }.get()
        assertEquals("The Long Night", activity.title)
        assertEquals("https://media.example/night.mp4", activity.playing())
    }

    @Test
    fun aMovieOrAMediaCodeWithoutUrlPlaysTheMediasFirstRendition() {
        val movie = Movie("M1", "The Long Night", "", null)
        // Both starters with code M1 and no URL must fetch the media, play its medium rendition
        // and take their title from the fetched media.
        for (activity in listOf(open { MovieTrailerActivity.openMe(it, movie) }.get(),
                open { MovieTrailerActivity.openMe(it, "M1") }.get())) {
            idleUntil { activity.playing() != null }
            assertEquals("https://media.cinema.example/M1-medium.mp4", activity.playing())
            assertEquals("The Long Night - trailer", activity.title)
        }
    }

    @Test
    fun aMediaReplyThatComesWhilePausedPlaysOnResume() {
        // The screen is paused right after setup, so the reply arrives while paused: it must set
        // the title but must not start playback.
        val controller = open { MovieTrailerActivity.openMe(it, "M1") }.pause()
        val activity = controller.get()
        idleUntil { activity.title == "The Long Night - trailer" }
        assertNull(activity.playing())
        // Resuming must then start the fetched URL.
        controller.resume()
        assertEquals("https://media.cinema.example/M1-medium.mp4", activity.playing())
    }

    @Test
    fun aMissingMediaOrOneWithoutRenditionShowsTheErrorThenCloses() {
        // The three codes cover the cases in the test's name, including no code at all; each must
        // show the same error dialog.
        for (code in listOf("M2", "M404", null)) {
            // The dialog present before opening is kept, so one left over from the previous round
            // is not taken for the new one.
            val before = ShadowDialog.getLatestDialog()
            val activity = open { MovieTrailerActivity.openMe(it, Movie(code, "Summer Lake", "", null)) }.get()
            idleUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before } }
            val dialog: Dialog = ShadowDialog.getLatestDialog()
            // The dialog's first two visible texts must be these two strings.
            assertEquals(listOf(app.getString(R.string.media_unavailable), app.getString(R.string.error_happened_player)),
                visibleTexts(dialog.window!!.decorView).take(2))
            // No playback may start.
            assertEquals(null, activity.playing())
            (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Tapping the positive button must close the screen.
            idleUntil { activity.isFinishing }
        }
    }
}
