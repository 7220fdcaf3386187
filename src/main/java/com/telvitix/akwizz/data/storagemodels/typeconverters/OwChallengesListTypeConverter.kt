/*
 * Room type converter storing a list of OfferwallChallenge objects as a Gson JSON string and
 * decoding it back.
 */
package com.telvitix.akwizz.data.storagemodels.typeconverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telvitix.akwizz.data.model.OfferwallChallenge

class OwChallengesListTypeConverter {
    @TypeConverter
    fun fromString(value: String): List<OfferwallChallenge> {
        // The anonymous TypeToken keeps the element type, so Gson builds OfferwallChallenge
        // objects rather than maps.
        val listType = object : TypeToken<List<OfferwallChallenge>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: List<OfferwallChallenge>?): String {
        val gson = Gson()
        return gson.toJson(list ?: listOf<OfferwallChallenge>())
    }
}
