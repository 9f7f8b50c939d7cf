/*
 * Tests the account flows against the API server from ApiServerRule: the drawer header before and
 * after log-in, log-in errors, and sign-up. field binds an account-field layout by id to reach its
 * edit text and error text. submit fills the email and password and taps submit, so it serves both
 * the log-in and sign-up screens. Success is read from UserManager.user and from the screen
 * finishing; a home screen that is already shown needs a pause and resume before its drawer shows
 * the user.
 */
package com.gardenor.ccgsocle.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.gardenor.ccgsocle.ApiServerRule
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.authentication.LoginActivity
import com.gardenor.ccgsocle.activities.authentication.SignupActivity
import com.gardenor.ccgsocle.activities.webview.BuyGiftCardWebViewActivity
import com.gardenor.ccgsocle.await
import com.gardenor.ccgsocle.data.UserManager
import com.gardenor.ccgsocle.databinding.ViewAccountEdittextBinding
import com.gardenor.ccgsocle.databinding.ViewEditablePersonalInfoBinding
import com.gardenor.ccgsocle.idleUntil
import com.gardenor.ccgsocle.visibleTexts
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    @get:Rule
    val apiServer = ApiServerRule()

    /**
     * This binds an include that is already inflated, found by its root id; nothing new is
     * inflated.
     */
    private fun field(activity: Activity, id: Int) = ViewAccountEdittextBinding.bind(activity.findViewById(id))

    private fun submit(activity: Activity, email: String, password: String) {
        field(activity, R.id.email_field).edittext.setText(email)
        field(activity, R.id.password_field).edittext.setText(password)
        activity.findViewById<View>(R.id.submit_button).performClick()
    }

    private fun drawerTexts(home: Activity): List<String> {
        // The drawer opens without animation so its header is shown at once; visibleTexts skips
        // views that are not shown.
        home.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        return visibleTexts(home.findViewById(R.id.drawer_header))
    }

    /**
     * Returns the intent the click started; the activity itself is not created.
     */
    private fun clickAndOpened(home: Activity, button: Int): Intent {
        home.findViewById<View>(button).performClick()
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun theDrawerOffersLogInAndSignUpThenShowsTheLoggedInUser() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf("Log in", "Sign up"), drawerTexts(home.get()))
        assertEquals(SignupActivity::class.java.name, clickAndOpened(home.get(), R.id.signup_button).component!!.className)
        assertEquals(BuyGiftCardWebViewActivity::class.java.name, clickAndOpened(home.get(), R.id.buy_a_card_button).component!!.className)

        // The log-in screen is built from the exact intent that the drawer's button started.
        val login = Robolectric.buildActivity(LoginActivity::class.java, clickAndOpened(home.get(), R.id.login_button)).setup().get()
        submit(login, "ann@mail.example", "ann-secret")
        idleUntil { login.isFinishing }
        assertEquals("U1", UserManager.user!!.id)
        // The drawer reads the user again only after the home screen resumes.
        home.pause().resume()
        assertEquals(listOf("Ann Martin", "ann@mail.example", "My reward points", "120", "points"), drawerTexts(home.get()))
    }

    @Test
    fun anEmptyFieldOrAWrongPasswordShowsTheFieldsErrorAndLogsNobodyIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // A blank password counts as empty, so only the password field shows the fill-in error and
        // the email field's error stays gone.
        submit(login, "ann@mail.example", " ")
        assertEquals(View.GONE, field(login, R.id.email_field).errorText.visibility)
        assertEquals("Please fill in this field", field(login, R.id.password_field).errorText.text.toString())

        // The API checks the wrong password, so the error text arrives later; nobody is logged in
        // and the screen stays open.
        submit(login, "ann@mail.example", "bob-secret")
        val error = field(login, R.id.password_field).errorText
        idleUntil { error.text.toString() == "Wrong e-mail or password" }
        assertEquals(View.VISIBLE, error.visibility)
        assertNull(UserManager.user)
        assertFalse(login.isFinishing)
    }

    @Test
    fun signingUpCreatesTheUserOnTheApiAndLogsIn() {
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        // The name field uses its own binding, ViewEditablePersonalInfoBinding.
        ViewEditablePersonalInfoBinding.bind(signup.findViewById(R.id.name_field)).edittext.setText("Cleo Durand")
        submit(signup, "cleo@mail.example", "cleo-secret")
        idleUntil { signup.isFinishing }
        assertEquals("Cleo Durand", UserManager.user!!.name)
        // Logging in directly through the cache with the same credentials must return the created
        // user's id, which shows the sign-up reached the API.
        assertEquals(UserManager.user!!.id, ApiObservableCache.login("cleo@mail.example", "cleo-secret").await().id)

        // The user is cleared by hand so the second sign-up starts logged out.
        UserManager.user = null
        val again = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        // A second sign-up with the same email must be refused, with the error on the email field.
        submit(again, "cleo@mail.example", "other")
        idleUntil { field(again, R.id.email_field).errorText.isShown }
        assertEquals("E-mail already used", field(again, R.id.email_field).errorText.text.toString())
        assertTrue(UserManager.user == null && !again.isFinishing)
    }
}
