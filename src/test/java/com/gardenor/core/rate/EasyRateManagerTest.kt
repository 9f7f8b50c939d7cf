/*
 * Tests EasyRateManager with TestRateHelper: when the count-based prompt opens depending on
 * whether a screen is in front, and where each of the four buttons on EasyRateActivity leads.
 * init() resets both singletons by reflection before each test. started() pops the next activity
 * intent the app launched, so each call sees only launches made since the previous one.
 */
package com.gardenor.core.rate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.gardenor.core.rate.activity.EasyRateActivity
import com.gardenor.core.rate.manager.EasyRateHelper
import com.gardenor.core.rate.manager.EasyRateManager
import com.gardenor.core.state.EasyApplicationStateManager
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

/**
 * The helper asks for a prompt every 3 counted calls, with count-based logic switched by the
 * constructor flag and no splash activity.
 */
class TestRateHelper(context: Context, private val countBased: Boolean) : EasyRateHelper(context) {
    override val recurrence = 3
    override fun shouldUseCountBasedLogic() = countBased
    override fun getSplashActivity(): Class<out Activity>? = null
    override fun getSupportMailAddress() = "support@example.com"
    override fun getSupportMailSubject() = "Cinema"
}

@RunWith(RobolectricTestRunner::class)
class EasyRateManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var manager: EasyRateManager

    /**
     * nextStartedActivity removes the intent it returns, so calling it again yields the next newer
     * launch or null.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    private fun promptOpens(): Boolean {
        // Each counted call must return true, even when it does not open the prompt.
        assertTrue(manager.launchIfNeeded())
        return started()?.component?.className == EasyRateActivity::class.java.name
    }

    private fun init(countBased: Boolean) {
        // Each test starts with a new application, so the singletons are made anew.
        for (c in listOf(EasyRateManager::class.java, EasyApplicationStateManager::class.java)) {
            // Sets the static instance field to null so get() builds a new manager bound to this
            // test's application.
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        manager = EasyRateManager.get(app)
        manager.init(TestRateHelper(app, countBased))
    }

    @Test
    fun countBasedPromptOpensOnTheCountedCallWithAScreenInFrontUntilStopAsking() {
        init(countBased = true)
        // init records version 1 under lastCheckedVersion in the easy_rating preferences.
        assertEquals(1, app.getSharedPreferences("easy_rating", 0).getInt("lastCheckedVersion", 0))
        val screen = Robolectric.buildActivity(Activity::class.java).setup()

        assertFalse(promptOpens())
        assertFalse(promptOpens())
        // With recurrence 3, the third counted call opens the prompt.
        assertTrue(promptOpens())
        // While the prompt is open, launchIfNeeded returns false.
        assertFalse(manager.launchIfNeeded())
        manager.onRateActivityFinished()

        assertFalse(promptOpens())
        assertFalse(promptOpens())
        // Calls one and two of the new round do not open the prompt, and neither does call three
        // while the screen is stopped. The first call after the screen resumes opens it.
        screen.pause().stop()
        assertFalse(promptOpens())
        screen.start().resume()
        assertTrue(promptOpens())
        manager.onRateActivityFinished()

        // After stopAsking(true), launchIfNeeded returns false and no activity is started.
        manager.stopAsking(true)
        assertFalse(manager.launchIfNeeded())
        assertNull(started())
    }

    @Test
    fun rateScreenChoicesLeadToTheStoreTheSupportMailLaterAndNever() {
        init(countBased = false)
        Robolectric.buildActivity(Activity::class.java).setup()
        // Opens the prompt, builds EasyRateActivity from the started intent, clicks the button,
        // checks that the screen finishes, and returns whatever it launched next.
        fun choose(id: Int): Intent? {
            assertTrue(manager.launchIfNeeded())
            val screen = Robolectric.buildActivity(EasyRateActivity::class.java, started()).setup()
            screen.get().findViewById<View>(id).performClick()
            assertTrue(screen.get().isFinishing)
            screen.pause().stop().destroy()
            return started()
        }

        // "Later" launches nothing.
        assertNull(choose(R.id.easy_rate_later))
        val mail = choose(R.id.easy_rate_support)!!
        // The support mail is a mailto intent to the helper's address, with the helper's subject.
        assertEquals("mailto" to "support@example.com", mail.data!!.scheme to mail.data!!.schemeSpecificPart)
        assertEquals("Cinema", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // "Rate" opens the store page for this package, and afterwards canAsk is false.
        assertEquals("market://details?id=${app.packageName}", choose(R.id.easy_rate_rate)!!.data.toString())
        assertFalse(manager.canAsk())

        // After stopAsking(false) the prompt can still be opened once, and choosing "never" leaves
        // canAsk false.
        manager.stopAsking(false)
        assertNull(choose(R.id.easy_rate_never))
        assertFalse(manager.canAsk())
    }
}
