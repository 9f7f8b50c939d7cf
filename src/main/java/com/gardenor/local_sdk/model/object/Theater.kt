/*
 * A theater and its details; only code and name are required, while address, phone, technical
 * details and amenities default to null.
 */
package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.interfaces.ITheater
import java.io.Serializable

class Theater(
    private val code: String,
    private val name: String,
    private val city: String?,
    private val email: String?,
    private val address: String? = null,
    private val phone: String? = null,
    private val technicalDetails: String? = null,
    private val amenities: List<String>? = null
) : ITheater, Serializable {
    override fun getCode() = code
    override fun getName() = name
    override fun getCity() = city
    override fun getEmail() = email
    override fun getAddress() = address
    override fun getPhone() = phone
    override fun getTechnicalDetails() = technicalDetails
    override fun getAmenities() = amenities
    /**
     * A single theater's API code is just its own code; Agglomeration joins several of these with
     * commas.
     */
    override fun getFormattedCodeForAPI() = code
}
