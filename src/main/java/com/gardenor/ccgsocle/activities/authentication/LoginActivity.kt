/*
 * Handles login and, through SignupActivity's overrides of title, request and refusedField,
 * sign-up on the same layout. onCreate binds the e-mail and password fields and sets their hints,
 * input types and icons, and gives the submit button the same title as the screen. Submitting
 * first checks that no field is blank, then subscribes to request(). On success the user is stored
 * in UserManager and each of its orders is cached for the current user before the screen closes.
 * On failure the error's message shows under refusedField.
 */
package com.gardenor.ccgsocle.activities.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import com.gardenor.ccgsocle.BaseMainApplication
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.data.UserManager
import com.gardenor.ccgsocle.databinding.ViewAccountEdittextBinding
import com.gardenor.ccgsocle.views.base.RoundedButton
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.local_sdk.model.`object`.User
import rx.Observable

/**
 * Logs the user in with an e-mail and a password checked by the API, caches the user's orders, then
 * closes. An empty field, or the API's refusal, shows under its field.
 */
open class LoginActivity : BaseActivity() {
    protected lateinit var email: ViewAccountEdittextBinding
    protected lateinit var password: ViewAccountEdittextBinding

    /** The field under which the API's refusal shows. */
    protected open val refusedField get() = password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        email = ViewAccountEdittextBinding.bind(findViewById(R.id.email_field))
        password = ViewAccountEdittextBinding.bind(findViewById(R.id.password_field))
        email.edittext.setHint(R.string.email)
        // The e-mail variation brings up a keyboard suited to addresses.
        email.edittext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        email.icon.setImageResource(android.R.drawable.sym_action_email)
        password.edittext.setHint(R.string.password)
        // The password variation hides the characters typed.
        password.edittext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        password.icon.setImageResource(android.R.drawable.ic_lock_idle_lock)
        findViewById<RoundedButton>(R.id.submit_button).apply {
            setText(title())
            setOnClickListener { submit() }
        }
        setTitle(title())
    }

    protected open fun title() = R.string.log_in

    /**
     * Overridden by sign-up to create the user instead; the fields are read only when the request
     * is made.
     */
    protected open fun request(): Observable<User> = ApiObservableCache.login(email.value(), password.value())

    private fun submit() {
        val fields = listOf(email, password)
        // Every field's error is set or cleared on each submit, so an earlier error goes away once
        // the field is filled; text of only spaces counts as blank.
        fields.forEach { it.showError(if (it.value().isBlank()) getString(R.string.field_required) else null) }
        // Returns only after both fields show their errors, so the user sees every missing field
        // at once.
        if (fields.any { it.value().isBlank() }) return
        request().subscribe({ user ->
            UserManager.user = user
            // Each order is cached under the user just logged in, before the screen closes.
            user.orders.forEach { BaseMainApplication.instance.orderSynchManager.cacheAsCurrentUser(it, user) }
            finish()
        }, { refusedField.showError(it.message) })
    }

    protected fun ViewAccountEdittextBinding.value() = edittext.text.toString()

    private fun ViewAccountEdittextBinding.showError(error: String?) {
        // A null error also empties the text; a throwable with no message therefore hides the
        // error line instead of showing an empty one.
        errorText.text = error
        errorText.visibility = if (error == null) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Lets Java callers call openMe on the class itself.
         */
        @JvmStatic
        fun openMe(context: Context) = context.startActivity(Intent(context, LoginActivity::class.java))
    }
}
