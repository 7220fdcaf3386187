/*
 * The host activity implements this callback to handle the retention hint's visit-bonus click.
 */
package com.telvitix.akwizz.homescreen.dialogs

interface RetentionHintListener {
    fun onRetentionClick()
}
