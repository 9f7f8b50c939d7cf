package com.gardenor.core.helper

import android.content.Context

/**
 * Allows to get any helper implementation.
 *
 * @param context The context owning this provider.
 * @param implementations A [HelperImplementations].
 */
class HelperProvider private constructor(context: Context, private val implementations: HelperImplementations) {

    // Prevent leaks
    private val appContext = context.applicationContext

    // Instantiated helpers, by base class
    private val cache = HashMap<Class<*>, Any?>()

    /**
     * Gets an helper.
     *
     * @param baseClass The helper base class annotated with [@Helper][com.gardenor.core.helper.annotation.Helper].
     */
    @Throws(UnknownHelperException::class)
    fun <T : Any> getHelper(baseClass: Class<T>): T {
        try {
            synchronized(cache) {
                @Suppress("UNCHECKED_CAST")
                return (cache.getOrPut(baseClass) {
                    implementations[baseClass]?.let {
                        try {
                            // A constructor taking a Context is preferred and is given the
                            // application context. The no-arg constructor is tried only when no
                            // such constructor exists. Any failure is reported as an unknown
                            // helper.
                            try {
                                // Try instantiating with context
                                it.getDeclaredConstructor(Context::class.java).newInstance(appContext)
                            } catch (e: NoSuchMethodException) {
                                // Instantiate normally
                                it.newInstance()
                            }
                        } catch (e: Exception) {
                            throw UnknownHelperException(baseClass, e)
                        }
                    } ?: throw UnknownHelperException(baseClass)
                } as T)
            }
        } catch (e: ClassCastException) {
            throw UnknownHelperException(baseClass, e)
        }
    }

    /**
     * Gets an helper or null.
     *
     * @param baseClass The helper base class annotated with [@Helper][com.gardenor.core.helper.annotation.Helper].
     */
    fun <T : Any> getHelperOrNull(baseClass: Class<T>): T? {
        // Only UnknownHelperException becomes null. Other exceptions still propagate.
        return try {
            getHelper(baseClass)
        } catch (e: UnknownHelperException) {
            null
        }
    }

    /**
     * Gets an helper.
     * The helper base class must be annotated with [@Helper][com.gardenor.core.helper.annotation.Helper].
     */
    @Throws(UnknownHelperException::class)
    inline fun <reified T : Any> getHelper(): T {
        return getHelper(T::class.java)
    }

    /**
     * Gets an helper or null.
     * The helper base class must be annotated with [@Helper][com.gardenor.core.helper.annotation.Helper].
     */
    inline fun <reified T : Any> getHelperOrNull(): T? {
        return getHelperOrNull(T::class.java)
    }

    companion object {

        @Volatile
        private var instance: HelperProvider? = null

        /**
         * Gets a singleton instance of [HelperProvider].
         */
        @JvmStatic
        @Throws(NoProviderException::class)
        fun get(context: Context) =
                instance ?: synchronized(HelperProvider::class.java) {
                    // The instance is checked twice, with the volatile field, so only one provider
                    // is created. The context matters only on the first call; later calls ignore
                    // it.
                    instance ?: instantiateProvider(context).also { instance = it }
                }

        /**
         * Instantiates a [HelperProvider] from the generated [HelperImplementations] class.
         */
        @Throws(NoProviderException::class)
        private fun instantiateProvider(context: Context) =
                try {
                    // newInstance needs an accessible no-arg constructor on the class. A failing
                    // constructor or cast ends up in the catch below.
                    val implementations = Class.forName(HelperImplementations.IMPLEMENTATION_CLASS_NAME).newInstance()
                            as HelperImplementations
                    HelperProvider(context, implementations)
                } catch (e: Exception) {
                    // A missing class gives an exception with no cause. Any other failure keeps
                    // its cause.
                    throw NoProviderException(e.takeUnless { it is ClassNotFoundException })
                }

        /**
         * Gets a singleton instance of [HelperProvider] or null if no [HelperImplementations]
         * was found.
         */
        fun getOrNull(context: Context) =
                try {
                    get(context)
                } catch (e: NoProviderException) {
                    null
                }
    }
}
