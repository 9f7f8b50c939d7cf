/*
 * Plays one trailer video in an ExoPlayer view, with the video URL taken either from intent extras
 * or from the media API. The companion's launch helpers put a title and URL, a movie, a movie plus
 * URL, or a media code into the intent through BundleManager. In onCreate, initializePlayer reads
 * these back and either builds the player at once or requests the media and plays its first
 * rendition. trailerUrl is the state these paths share: play writes it, launchPlayer reads it,
 * onPause releases the player and onResume rebuilds it from the same URL. Errors end in a dialog
 * whose OK button closes the screen.
 */
package com.gardenor.ccgsocle.activities.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle

import com.basesdk.model.ApiRequestParams
import com.basesdk.model.IFeedMedia
import com.basesdk.model.IMedia
import com.basesdk.model.IRendition
import com.basesdk.model.interfaces.IMovie
import com.basesdk.rx.subscriber.BaseSubscriber
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Log
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.utils.BundleManager
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.webediads.player.models.tags.ga.CustomDimensionsIds
import com.gardenor.webediads.player.models.tags.ga.CustomMetricsIds
import rx.Subscription

class MovieTrailerActivity : BaseActivity() {

    companion object {
        const val VIDEO_LANGUAGE_ENGLISH = "ENGLISH"
        const val VIDEO_LANGUAGE_FRENCH = "FRENCH"
        const val VIDEO_QUALITY_LOW = "LOW"
        const val VIDEO_QUALITY_MEDIUM = "MEDIUM"
        const val VIDEO_QUALITY_HIGH = "HIGH"
        const val VIDEO_QUALITY_STANDARD = "STANDARD"

        /**
         * Title and URL travel as separate extras, so initializePlayer skips the media lookup; if
         * the title is blank, the screen falls back to the trailer string resource.
         */
        fun openMe(context: Context, title: String, url: String) {
            val intent = Intent(context, MovieTrailerActivity::class.java)
            Log.d("MovieTrailerActivity", "openMe: " + title + " / " + url)
            BundleManager()
                    .attachTrailerTitle(title)
                    .attachTrailerUrl(url)
                    .into(intent)
            context.startActivity(intent)
        }

        /**
         * Only the movie is attached, so when no URL can be read back, initializePlayer looks the
         * media up by the movie's acMovieId.
         */
        fun openMe(context: Context, movie: IMovie) {
            val intent = Intent(context, MovieTrailerActivity::class.java)
            Log.d("MovieTrailerActivity", "openMe: " + movie.acMovieId)
            BundleManager()
                    .attachMovie(movie)
                    .into(intent)
            context.startActivity(intent)
        }

        /**
         * The URL goes in as a plain string extra, which initializePlayer reads only when
         * extractTrailerUrl gives a blank value; the movie then supplies the title.
         */
        fun openMeWithTrailerUrl(context: Context, movie: IMovie, url: String) {
            val intent = Intent(context, MovieTrailerActivity::class.java)
            BundleManager()
                    .attachMovie(movie)
                    .attachString(url)
                    .into(intent)
            context.startActivity(intent)
        }

        fun openMe(context: Context, mediaCode: String) {
            context.startActivity(getOpenIntentWithMediaCode(context, mediaCode))

        }

        /**
         * Returns the intent without starting it, so callers can start it themselves; openMe with
         * a media code is built on it.
         */
        fun getOpenIntentWithMediaCode(context: Context, mediaCode: String): Intent {
            val intent = Intent(context, MovieTrailerActivity::class.java)
            BundleManager()
                    .attachACMovieCode(mediaCode)
                    .into(intent)
            return intent
        }
    }

    /**
     * Set from the extras, then replaced by play with the first rendition's href; because it
     * outlives the player, onResume can rebuild playback from it after onPause.
     */
    private var trailerUrl: String? = null
    private var trailerTitle: String? = null
    private var mMediaCode: String? = null
    /**
     * Holds the last media reply from requestMedia.
     */
    private var mMedia: IMedia? = null
    /**
     * Kept so onDestroy can unsubscribe, which stops a late reply from reaching play after the
     * screen is gone.
     */
    private var mediaSubscription: Subscription? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)

    }

    private var playerView: PlayerView? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Carries the play/pause choice across a release: releasePlayer copies the player's flag here,
     * and launchPlayer gives it to the next player. It starts true so the first player plays on
     * its own.
     */
    private var playWhenReady = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_trailer)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorPrimary)))
        playerView = findViewById<PlayerView>(R.id.video_view)
        initializePlayer()
    }

    fun initializePlayer(){
        // Get the trailers' URL from the request bundle, as an extra.
        val bundleManager = BundleManager().from(this@MovieTrailerActivity)
        val movie = bundleManager.extractMovie()
        // Example: if the trailer-URL extra is "" it counts as blank, so the string extra attached
        // by openMeWithTrailerUrl is used instead.
        trailerUrl = if (!bundleManager.extractTrailerUrl().isNullOrBlank()) bundleManager.extractTrailerUrl() else bundleManager.extractString()
        // If both the title extra and the movie title are missing, updateTitle falls back to the
        // trailer string resource.
        trailerTitle = if (!bundleManager.extractTrailerTitle().isNullOrBlank()) bundleManager.extractTrailerTitle() else movie?.title
        mMediaCode = bundleManager.extractACMovieCode()


        Log.d("MovieTrailerActivity", "initializePlayer " + "\n" +
                "acMovieId:" + movie?.acMovieId + " " + "\n" +
                "iTrailer:" + movie?.trailer?.href + " " + "\n" +
                "url:" + trailerUrl + " " + "\n" +
                "acCode:" + mMediaCode)

        // The media lookup runs only when no URL was passed and a movie or a media code is present.
        // In every other case launchPlayer runs directly and returns without creating a player if
        // the URL is still blank.
        if (trailerUrl.isNullOrBlank() && (movie != null || mMediaCode != null)) {
            // The movie's acMovieId wins over the media code; if the movie has a null id, the code
            // is used; if both are null, requestMedia shows the error dialog.
            requestMedia(movie?.acMovieId ?: mMediaCode)
        } else {
            updateTitle(trailerTitle)
            launchPlayer()
        }
    }

    private fun updateTitle(title: String?) {
        this@MovieTrailerActivity.setTitle(title ?: getString(R.string.trailer))

    }

    private fun requestMedia(acCode: String?) {
        val params = ApiRequestParams()
        // A null code cannot build a request, so the user gets the error dialog instead of a
        // screen that never loads.
        if (acCode == null) {
            Log.d("MovieTrailerActivity", "show error 2")
            showError()
            return
        }
        params.mediaCode = acCode
        // A successful reply stores the media and passes it to play; any failure reported to
        // onFailure shows the error dialog.
        mediaSubscription = ApiObservableCache.getMedia(params)
                .subscribe(object : BaseSubscriber<IFeedMedia>() {
                    override fun next(mediaResult: IFeedMedia) {
                        mMedia = mediaResult.media
                        play(mMedia)
                    }

                    override fun onFailure(e: Throwable) {
                        Log.d("MovieTrailerActivity", "show error 3")
                        showError()
                    }
                })
    }

    fun play(media: IMedia?) {
        // Both a missing media object and an empty rendition list lead to the same dialog;
        // pressing OK finishes the activity.
        if (media == null || media.renditions.isNullOrEmpty()) {
            Log.d("MovieTrailerActivity", "show error 4")
            showError()
            return
        } else {
            // Only the first rendition is played. If its href is null, trailerUrl becomes null and
            // launchPlayer returns without showing an error.
            val iRendition: IRendition? = media.renditions[0]
            updateTitle(media.title)
            trailerUrl = iRendition?.href

            // A reply that comes while the screen is paused leaves the player to onResume.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) launchPlayer()
        }
    }

    // Go fullscreen in landscape, restore the action bar and system bars otherwise
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            supportActionBar?.hide()
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        } else {
            supportActionBar?.show()
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    private fun launchPlayer() {
        // With no URL the player stays null, so each later onResume tries again and also returns
        // here.
        if (trailerUrl.isNullOrBlank()) {
            return
        }
        // The view is null only if the layout has no video_view, and then no player is created.
        if (playerView != null) {
            // A fresh player is built on each call. Callers reach this only while player is null:
            // at creation, after a release, or after a lookup that had not created one yet.
            player = ExoPlayerFactory.newSimpleInstance(this, DefaultTrackSelector(), DefaultLoadControl())
            player?.playWhenReady = playWhenReady

            // Prepare the MediaSource.
            val mediaUri = Uri.parse(trailerUrl)
            Log.d("MovieTrailerActivity", "" + mediaUri + " / " + trailerUrl)
            val mediaSource = buildMediaSource(mediaUri)
            // Passing true for resetPosition starts from the default position, so after a pause
            // and resume the trailer plays again from the start.
            player?.prepare(mediaSource, true, false)
            playerView?.setPlayer(player)
        }
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // A progressive source reads one media file over HTTP; the string given to the data source
        // factory is the user agent sent with those requests.
        return ProgressiveMediaSource.Factory(
                DefaultHttpDataSourceFactory("exoplayer-codelab")).createMediaSource(uri)
    }

    @SuppressLint("InlinedApi")
    private fun hideSystemUi() {
        // Applied on each resume, so the bars are hidden again after the system shows them while
        // the screen was paused.
        playerView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun releasePlayer() {
        if (player != null) {
            // The flag is read before release, because the released player is dropped just after.
            playWhenReady = player?.playWhenReady ?: false
            player?.release()
            player = null
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
        // On the first resume, onCreate has already built the player, so this runs only after
        // onPause has released it, or after a media reply that came while the screen was paused.
        if (player == null) {
            launchPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription is null when no lookup was made, and the safe call then does nothing.
        mediaSubscription?.unsubscribe()
    }

    private fun showError() {
        // The ContextThemeWrapper applies DialogStyle to the dialog. Only the OK button finishes
        // the activity; closing the dialog another way leaves the screen open with no player.
        AlertDialog.Builder(ContextThemeWrapper(this@MovieTrailerActivity, R.style.DialogStyle))
                .setTitle(R.string.media_unavailable)
                .setMessage(getString(R.string.error_happened_player))
                .setPositiveButton(R.string.ok) { _, _ -> finish() }
                .show()
    }

    fun configureMetrics() {
        CustomMetricsIds().setVideoPlayingLengthId(1);
        CustomDimensionsIds().setVideoTitleId(9);
    }

}
