package com.gardenor.core.recycler.models

/**
 * One item of a listing's content, as its cells receive it.
 */
open class DataContainer(val data: Any?)
