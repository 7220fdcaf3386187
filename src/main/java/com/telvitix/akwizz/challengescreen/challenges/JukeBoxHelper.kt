/*
 * Adds up a smile amount for each played RTA by scaling the payout by that ad's cpm and a fixed
 * divisor, with a floor of 1 per ad. The sum is rounded to the nearest Long.
 */
package com.telvitix.akwizz.challengescreen.challenges

import com.telvitix.akwizz.data.model.PlayedRta

import kotlin.math.roundToLong

fun getJukeboxSmilesAmount(
    rtas: List<PlayedRta>,
    payout: Double
): Long {
    return when {
        // No played ads gives 0 rather than the per-ad minimum.
        rtas.isEmpty() -> 0.0
        else -> {
            var tempResult = 0.0
            rtas.forEach {
                var rtaSmiles = payout / 0.00045871559633027525 / 1000 * it.cpm
                if (rtaSmiles < 1) rtaSmiles = 1.0
                tempResult += rtaSmiles
            }
            tempResult
        }
    }.roundToLong()
}
