/*
 * Extension helpers for formatting numbers as grouped or shortened text, applying a cached asset
 * font to text views, showing toasts, and merging or converting org.json objects into Kotlin maps.
 * Number shortening relies on the suffix table below, and the font helper loads through
 * InternalFontCache.
 */
package com.telvitix.akwizz.util

import android.app.Activity
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONObject
import java.text.NumberFormat
import java.util.Locale
import java.util.TreeMap

/**
 * Sorted by threshold so floorEntry can find the largest power of a thousand that is not above a
 * value.
 */
private val suffixes = TreeMap<Long, String>().apply {
    put(1_000L, "k")
    put(1_000_000L, "M")
    put(1_000_000_000L, "G")
    put(1_000_000_000_000L, "T")
    put(1_000_000_000_000_000L, "P")
    put(1_000_000_000_000_000_000L, "E")
}

fun <T> Iterable<T>.sumByLong(selector: (T) -> Long) : Long = map(selector).sum()

fun TextView.useTvsFont() {
    typeface = InternalFontCache.get("fonts/zalvatra.ttf", context)
}

/**
 * German grouping uses dots, so 1234567 becomes 1.234.567.
 */
fun Long.withDelimeter() = NumberFormat.getNumberInstance(Locale.GERMAN).format(this)
fun Int.withDelimeter() = NumberFormat.getNumberInstance(Locale.GERMAN).format(this)

fun Long.shortenedSmilesString(): String {
    // Negating Long.MIN_VALUE overflows back to itself, so it is nudged by one before the sign is
    // split off.
    if (this == Long.MIN_VALUE)
        return (this + 1).shortenedSmilesString();
    if (this < 0) return "-" + (-this).shortenedSmilesString()
    if (this < 1000) return this.toString()   // deal with easy case

    val e = suffixes.floorEntry(this)
    val divideBy = e.key
    val suffix = e.value

    // Dividing by a tenth of the threshold keeps one extra digit: 1500 with 1000 gives 15, and
    // 12000 gives 120.
    val truncated = this / (divideBy / 10) //the number part of the output times 10
    // A decimal shows only below ten units and only when it is nonzero: 15 gives 1.5k, 10 gives
    // 1k, 120 gives 12k.
    val hasDecimal = truncated < 100 && truncated / 10.0 != (truncated / 10).toDouble()
    return if (hasDecimal) (truncated / 10.0).toString() + suffix else (truncated / 10).toString() + suffix
}

fun Int.shortenedSmilesString()       = this.toLong().shortenedSmilesString()
fun Double.shortenedSmilesString()    = this.toLong().shortenedSmilesString()

fun String.withSmiles() = this + "{"

fun Context.toast(textStr: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, textStr, length).show()
}

fun Context.toast(resId: Int, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resId, length).show()
}

/**
 * Merges two [JSONObject]s together to a [JSONObject].
 */
fun JSONObject.merge(json: JSONObject): JSONObject {
    val result = JSONObject()
    val jsonArray = arrayOf(this, json)

    // The argument is copied second, so its value wins when both objects share a key.
    for (jsonObject in jsonArray) {
        for (key in jsonObject.keys()) {
            result.put(key, jsonObject[key])
        }
    }

    return result
}

/**
 * Converts the [JSONObject] to a [Map<String, Any>].
 */
fun JSONObject.toMap(): Map<String, Any?> =
    keys()
        .asSequence()
        .associateWith { key ->
            when (val value = get(key)) {
                is JSONArray -> {
                    // Array indices become string keys so the object conversion can be reused,
                    // which makes nested arrays and objects convert recursively.
                    val map = (0 until value.length()).associate { Pair(it.toString(), value.get(it)) }
                    JSONObject(map).toMap().values.toList()
                }
                is JSONObject -> value.toMap()
                JSONObject.NULL -> null
                else -> value
            }
        }

/**
 * Show a toast message from the activity with android resource string
 */
fun Activity.showToast(messageResource: Int)
{
    Toast.makeText(this, getString(messageResource), Toast.LENGTH_SHORT).show()
}
