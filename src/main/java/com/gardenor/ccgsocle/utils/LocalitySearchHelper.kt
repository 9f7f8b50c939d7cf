/*
 * Filters a locality list by a search query, ignoring case. An agglomeration matches when any of
 * its theaters' names matches, and any other locality matches when its name or city does.
 */
package com.gardenor.ccgsocle.utils

import android.text.TextUtils
import com.basesdk.model.interfaces.IAgglomeration
import com.basesdk.model.interfaces.ILocality
import com.basesdk.model.interfaces.ITheater

class LocalitySearchHelper {
    companion object {

        @JvmStatic
        fun findLocalityWithText(query: String, list: List<ILocality>?): List<ILocality>? {
            // A null list gives null, while an empty list gives an empty result.
            if (list == null) return null

            val result = ArrayList<ILocality>()
            for (locality in list) {
                var found = false

                if (locality is IAgglomeration) {
                    val filteredTheaterList = locality.theaters.filter { theater -> matchQuery((theater as ITheater).name, query) }
                    found = filteredTheaterList.isNotEmpty()
                } else {
                    // Non-agglomeration localities are cast to ITheater to read the city, so any
                    // other ILocality type throws ClassCastException.
                    found = matchQuery(locality.name, query) || matchQuery((locality as ITheater).city, query)
                }


                if (found) result.add(locality)
            }

            return result
        }

        @JvmStatic
        fun matchQuery(name: String, query: String): Boolean {
            // An empty query matches every name. Otherwise the query PAR, for example, matches
            // Paris, since both are lowercased before the substring check.
            return TextUtils.isEmpty(query) || name.toLowerCase().contains(query.toLowerCase())
        }
    }
}
