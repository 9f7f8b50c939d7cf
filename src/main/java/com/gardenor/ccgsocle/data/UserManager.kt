/*
 * Stores the logged-in user as one Gson JSON string under "user". Every read of user parses a
 * fresh User, so changes to it persist only once the user is assigned back.
 */
package com.gardenor.ccgsocle.data

import android.content.Context
import com.gardenor.ccgsocle.BaseMainApplication
import com.gardenor.local_sdk.model.`object`.User
import com.google.gson.Gson

/**
 * The logged-in user, remembered in the preferences; null while logged out.
 */
object UserManager {
    private val prefs get() = BaseMainApplication.instance.getSharedPreferences("user", Context.MODE_PRIVATE)

    /**
     * Assigning null puts a null string, which SharedPreferences treats as removing the key, so
     * isLoggedIn then reports false.
     */
    var user: User?
        get() = prefs.getString("user", null)?.let { Gson().fromJson(it, User::class.java) }
        set(value) = prefs.edit().putString("user", value?.let { Gson().toJson(it) }).apply()

    fun isLoggedIn() = user != null
}
