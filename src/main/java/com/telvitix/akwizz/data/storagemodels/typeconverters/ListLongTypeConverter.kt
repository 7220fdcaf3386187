/*
 * Room type converter storing a List<Long> as a Gson JSON array string.
 */
package com.telvitix.akwizz.data.storagemodels.typeconverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListLongTypeConverter {
    @TypeConverter
    fun fromString(value: String): List<Long> {
        val listType = object : TypeToken<List<Long>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: List<Long>?): String {
        val gson = Gson()
        // Null becomes an empty JSON array, so it reads back as an empty list.
        return gson.toJson(list ?: listOf<Long>())
    }
}
