package com.gardenor.util.primitives

/**
 * A member class looked up by its simple name among the classes declared in [clazz].
 */
internal data class SubClassInfo(val clazz: Class<*>, val subClassSimpleName: String)
