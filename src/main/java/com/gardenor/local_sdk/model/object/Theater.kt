package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.interfaces.ITheater
import java.io.Serializable

class Theater(
    private val code: String,
    private val name: String,
    private val city: String?,
    private val email: String?
) : ITheater, Serializable {
    override fun getCode() = code
    override fun getName() = name
    override fun getCity() = city
    override fun getEmail() = email
    override fun getFormattedCodeForAPI() = code
}
