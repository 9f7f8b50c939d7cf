/*
 * Identifies a method by its declaring class, name and parameter types. Equality and hashing
 * compare the parameter array by content, so two instances built from separate but equal arrays
 * are equal.
 */
package com.gardenor.util.primitives

internal data class MethodInfo(val clazz: Class<*>, val methodName: String, val methodParameters: Array<Class<*>>) {

    // Compares the parameter arrays by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MethodInfo

        if (clazz != other.clazz) return false
        if (methodName != other.methodName) return false
        // The generated data-class equals would compare arrays by reference.
        if (!methodParameters.contentEquals(other.methodParameters)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clazz.hashCode()
        result = 31 * result + methodName.hashCode()
        // contentHashCode keeps the hash consistent with the contentEquals check in equals.
        result = 31 * result + methodParameters.contentHashCode()
        return result
    }
}
