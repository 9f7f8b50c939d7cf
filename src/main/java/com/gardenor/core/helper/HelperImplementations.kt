package com.gardenor.core.helper

/**
 * Base class for all helpers implementations.
 */
abstract class HelperImplementations {

    private val implementations = mutableMapOf<Class<*>, Class<*>>()

    /**
     * Registers an implementation for a base class.
     */
    protected fun <B, I : B> addImplementation(baseClass: Class<B>, implClass: Class<I>) {
        // Registering the same base class again replaces its earlier implementation.
        implementations[baseClass] = implClass
    }

    /**
     * Registers an implementation for a base class, both given as type arguments.
     */
    protected inline fun <reified B, reified I : B> addImplementation() {
        addImplementation(B::class.java, I::class.java)
    }

    /**
     * Gets an implementation for a base class.
     */
    operator fun get(baseClass: Class<*>): Class<*>? {
        return implementations[baseClass]
    }

    companion object {
        /**
         * HelperProvider loads the class with this exact name by reflection, so the registering
         * subclass must carry it.
         */
        val IMPLEMENTATION_CLASS_NAME = "${HelperImplementations::class.java.name}Impl"
    }
}
