/*
 * Feeds the intro pager three slides, building a new SlideFragment for each position 0 to 2, the
 * only numbers SlideFragment accepts.
 */
package com.telvitix.akwizz.intro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SlidesAdapter(
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(
    fragmentManager
) {
    override fun getItem(position: Int): Fragment {
        return SlideFragment.newInstance(position)
    }

    override fun getCount(): Int {
        return 3
    }
}
