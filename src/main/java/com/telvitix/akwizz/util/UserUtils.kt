/*
 * Validates nicknames and builds round letter avatars from a user's names, choosing the color
 * directly or from a palette indexed by the initial's character code.
 */
package com.telvitix.akwizz.util

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.amulyakhare.textdrawable.TextDrawable
import com.telvitix.akwizz.data.model.User

import java.util.ArrayList
import java.util.Locale

fun isNicknameCorrect(nickname: String?): Boolean {
    // matches needs the whole string to fit, so a nickname is 2 to 15 ASCII letters or digits.
    return if (nickname == null) false
    else Regex("[a-zA-Z0-9]{2,15}").matches(nickname)
}

// Initial shown on the default avatar: nickname wins over first name, first name over last name
fun getProfileDefaultDrawableText(user: User): String {
    // Later lines overwrite earlier ones, which sets the priority; a single space remains when
    // every name is null or blank.
    var text = " "
    user.lastName?.let { if (it.isNotBlank()) text = it.trim()[0].toString() }
    user.firstName?.let { if (it.isNotBlank()) text = it.trim()[0].toString() }
    user.nickname?.let { if (it.isNotBlank()) text = it.trim()[0].toString() }
    return text
}

fun getProfileDefaultDrawable(text: String, color: Int, textColor: Int = Color.WHITE): Drawable =
    TextDrawable.builder()
        .beginConfig()
        .textColor(textColor)
        .endConfig()
        .buildRound(text.uppercase(Locale.ROOT), color)

fun getProfileDefaultDrawable(
    user: User,
    listColors: ArrayList<Int>,
    fallbackColor: Int
): Drawable {
    val text = getProfileDefaultDrawableText(user)
    val color =
        if (text.isNotBlank() && listColors.isNotEmpty())
            listColors[text[0].code % listColors.size]
        else
            fallbackColor
    return getProfileDefaultDrawable(text, color)
}

fun getProfileDefaultDrawable(user: User, color: Int, textColor: Int = Color.WHITE): Drawable {
    return getProfileDefaultDrawable(getProfileDefaultDrawableText(user), color, textColor)
}
