/*
 * Saves the chosen locality with Gson: the JSON goes under "locality" and the concrete class name
 * under "class". This lets currentLocality rebuild the same implementation through Class.forName.
 */
package com.gardenor.ccgsocle.data

import android.content.Context
import com.basesdk.model.interfaces.ILocality
import com.gardenor.ccgsocle.BaseMainApplication
import com.google.gson.Gson

/**
 * The locality the user chose, remembered in the preferences.
 */
object LocalityManager {
    private val prefs get() = BaseMainApplication.instance.getSharedPreferences("locality", Context.MODE_PRIVATE)

    @JvmStatic
    fun get() = this

    /**
     * Null while no class name is stored, as before the first updateCurrentLocality. Each read
     * parses the JSON again into a new object.
     */
    val currentLocality: ILocality?
        get() = prefs.getString("class", null)?.let { Gson().fromJson(prefs.getString("locality", null), Class.forName(it)) as ILocality }

    fun updateCurrentLocality(locality: ILocality) {
        prefs.edit().putString("class", locality.javaClass.name).putString("locality", Gson().toJson(locality)).apply()
    }
}
