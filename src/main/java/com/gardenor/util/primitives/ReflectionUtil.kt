package com.gardenor.util.primitives

import com.gardenor.util.collection.SimpleCache
import java.lang.reflect.Field
import java.lang.reflect.Method

object ReflectionUtil {
    private val methods = SimpleCache<MethodInfo, Method>(isSynchronized = true) { (clazz, name, params) ->
        clazz.getMethod(name, *params)
    }
    private val declaredClasses = SimpleCache(isSynchronized = true, creator = DeclaredClassLookup)

    /**
     * Returns the public method, cached; throws NoSuchMethodException when there is none.
     */
    @JvmStatic
    fun requireMethod(clazz: Class<*>, name: String, vararg params: Class<*>): Method =
        methods[MethodInfo(clazz, name, arrayOf(*params))]

    /**
     * Returns the field declared in [clazz], made accessible, or null when there is none.
     */
    @JvmStatic
    fun getField(clazz: Class<*>, name: String): Field? = try {
        clazz.getDeclaredField(name).apply { isAccessible = true }
    } catch (e: NoSuchFieldException) {
        null
    }

    /**
     * Loads a class by its binary name or, for a member class, by its canonical name such as
     * "a.Outer.Inner". Returns null when there is no such class.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getClass(name: String): Class<T>? = try {
        Class.forName(name) as Class<T>
    } catch (e: ClassNotFoundException) {
        name.substringBeforeLast('.', "").takeIf { it.isNotEmpty() }?.let { getClass<Any>(it) }
            ?.let { declaredClasses[SubClassInfo(it, name.substringAfterLast('.'))] } as Class<T>?
    }
}
