/*
 * Lets a fragment ask its host to show another fragment, animated unless told otherwise.
 */
package com.telvitix.akwizz.smilesscreen

import androidx.fragment.app.Fragment

interface SmilesFragmentsListener {
    fun addFragment(fragment: Fragment, withAnimation: Boolean = true)
}
