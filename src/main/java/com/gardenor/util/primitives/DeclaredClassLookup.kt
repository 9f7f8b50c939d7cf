package com.gardenor.util.primitives

// Finds the class declared in SubClassInfo.clazz whose simple name matches the requested one
internal object DeclaredClassLookup : (SubClassInfo) -> Class<*>? {
    /**
     * Searches only member classes declared directly in clazz, not inherited ones; returns null
     * when no name matches.
     */
    override fun invoke(subClassInfo: SubClassInfo): Class<*>?
            = subClassInfo.clazz.declaredClasses.firstOrNull { subClassInfo.subClassSimpleName == it.simpleName }
}
