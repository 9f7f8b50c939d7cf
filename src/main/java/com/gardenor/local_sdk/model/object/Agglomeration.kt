package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.interfaces.IAgglomeration
import com.basesdk.model.interfaces.ITheater

/**
 * A town and its theaters.
 */
class Agglomeration(
    private val code: String,
    private val name: String,
    private val theaters: List<Theater>
) : IAgglomeration {
    override fun getCode() = code
    override fun getName() = name
    override fun getTheaters(): List<ITheater> = theaters
    override fun getFormattedCodeForAPI() = theaters.joinToString(",") { it.code }
}

/**
 * The API's answer to a localities request.
 */
class LocalityList(val localities: List<Agglomeration>?)
