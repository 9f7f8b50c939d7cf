package com.gardenor.core.helper.annotation

import kotlin.reflect.KClass

/**
 * @param implementedClass Should point to a class extending [HelperImplementations].
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Helper(val implementedClass: KClass<*>)
