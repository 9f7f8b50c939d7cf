package com.gardenor.ccgsocle.activities.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.databinding.ViewEditablePersonalInfoBinding
import com.gardenor.local_sdk.api.classic.ApiObservableCache

/**
 * Creates the user on the API with a name, an e-mail and a password, then logs it in as LoginActivity does.
 */
class SignupActivity : LoginActivity() {
    private lateinit var name: ViewEditablePersonalInfoBinding

    override val refusedField get() = email

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        name = ViewEditablePersonalInfoBinding.bind(findViewById(R.id.name_field))
        name.root.visibility = View.VISIBLE
    }

    override fun title() = R.string.sign_up

    override fun request() = ApiObservableCache.signup(email.value(), password.value(), name.edittext.text.toString())

    companion object {
        @JvmStatic
        fun openMe(context: Context) = context.startActivity(Intent(context, SignupActivity::class.java))
    }
}
