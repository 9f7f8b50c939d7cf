package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A [ReadWriteProperty] delegate to sync with [SharedPreferences].
 *
 * @param [R] the receiver type of the delegated property
 *
 * @param [T] the type the delegated property which must match the value type stored in [SharedPreferences]
 *
 * @param contextProvider A method that returns a [Context] from receiver's [R] instance. It is released once the
 * [SharedPreferences] instance has been obtained.
 *
 * @param prefFileName The name of the [SharedPreferences] file. If null (the default),
 * [PreferenceManager.getDefaultSharedPreferences] is used to obtain the shared preference instance.
 *
 * @param key The [SharedPreferences] storage key. Can be null in which case the name of the delegated
 * [KProperty] is used.
 *
 * @param defaultValue The default value to return when the preferences value is null.
 */
private sealed class SharedPrefDelegate<R, T>(
   contextProvider: (R) -> Context,
   private val prefFileName: String? = null,
   protected val key: String? = null,
   protected val defaultValue: T,
) : ReadWriteProperty<R, T> {
   /**
    * Nullable so the provider, and whatever it captures, can be released once the preferences are
    * obtained.
    */
   private var _contextProvider: ((R) -> Context)? = contextProvider

   // Lazily initialized preferences, double-checked under a lock
   @Volatile
   private var _prefs: Any? = UNINITIALIZED_VALUE
   /**
    * Reached only before the preferences are cached, while the provider is still set.
    */
   private val contextProvider: (R) -> Context
      get() = requireNotNull(_contextProvider)

   /**
    * Get the shared preference instance. Never null.
    */
   fun getPreferences(thisRef: R): SharedPreferences {
      // Lock-free fast path. _prefs is volatile, so a value published under the lock is seen here.
      _prefs.takeIf { it != UNINITIALIZED_VALUE }?.also { return it as SharedPreferences }

      synchronized(this) {
         // Checked again under the lock, since another thread may have finished initializing
         // between the first check and taking the lock.
         _prefs.takeIf { it != UNINITIALIZED_VALUE }?.also { return it as SharedPreferences }

         val ctx = this.contextProvider(thisRef)
         return (prefFileName?.let { ctx.getSharedPreferences(it, Context.MODE_PRIVATE) }
            ?: run { PreferenceManager.getDefaultSharedPreferences(ctx) })
            .also {
               // _prefs is set before the provider is cleared, so no later call can reach the
               // provider after it is nulled.
               _prefs = it
               _contextProvider = null
            }
      }
   }

   /**
    * Override this so the setValue knows how to set the value associated to the respective key
    *
    * @param key the preference key for the respective value.
    *
    * @param value the new value.
    */
   abstract fun SharedPreferences.Editor.putValue(key: String, value: T): SharedPreferences.Editor


   /**
    * Override this so the getValue knows how to get the value associated to the respective key.
    *
    * @param key the preference key for the respective value.
    *
    * @return the preference value for the provided [key] or null if not existing.
    */
   abstract fun SharedPreferences.getValue(key: String): T?

   override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
      // apply() writes to disk asynchronously, but the in-memory value changes at once, so a
      // following getValue reads it.
      getPreferences(thisRef).edit().putValue(key ?: property.name, value).apply()
   }

   /**
    * With no explicit key, the property name is the storage key, so renaming the property orphans
    * its stored value. A missing entry yields defaultValue.
    */
   override fun getValue(thisRef: R, property: KProperty<*>): T =
      getPreferences(thisRef).getValue(key ?: property.name) ?: defaultValue
}

/**
 * Marks preferences not obtained yet.
 */
private object UNINITIALIZED_VALUE

private class IntPrefDelegate(contextProvider: (Any?) -> Context, prefFileName: String?, key: String?, defaultValue: Int) :
   SharedPrefDelegate<Any?, Int>(contextProvider, prefFileName, key, defaultValue) {
   override fun SharedPreferences.Editor.putValue(key: String, value: Int): SharedPreferences.Editor = putInt(key, value)
   override fun SharedPreferences.getValue(key: String): Int? = if (contains(key)) getInt(key, defaultValue) else null
}

private class BoolPrefDelegate(contextProvider: (Any?) -> Context, prefFileName: String?, key: String?, defaultValue: Boolean) :
   SharedPrefDelegate<Any?, Boolean>(contextProvider, prefFileName, key, defaultValue) {
   override fun SharedPreferences.Editor.putValue(key: String, value: Boolean): SharedPreferences.Editor = putBoolean(key, value)
   override fun SharedPreferences.getValue(key: String): Boolean? = if (contains(key)) getBoolean(key, defaultValue) else null
}

/**
 * An Int property kept in the [prefFileName] preferences (the default ones when null) under [key]
 * (the property's name when null).
 */
fun Context.intPref(prefFileName: String? = null, key: String? = null, defaultValue: Int = 0): ReadWriteProperty<Any?, Int> =
   IntPrefDelegate({ this }, prefFileName, key, defaultValue)

/**
 * A Boolean property kept like [intPref].
 */
fun Context.boolPref(prefFileName: String? = null, key: String? = null, defaultValue: Boolean = false): ReadWriteProperty<Any?, Boolean> =
   BoolPrefDelegate({ this }, prefFileName, key, defaultValue)
