/*
 * Shows one intro slide, choosing its picture, title and description from the slide number that
 * newInstance stores in the arguments. Only numbers 0 to 2 are supported, matching the three pages
 * SlidesAdapter asks for.
 */
package com.telvitix.akwizz.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.telvitix.akwizz.R
import com.telvitix.akwizz.databinding.FragmentIntroSlideBinding

class SlideFragment : Fragment() {
    private lateinit var binding: FragmentIntroSlideBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_intro_slide,
            container,
            false
        )
        // picture, title and description depend on the slide number argument
        arguments?.let { args ->
            val position = args.getInt(ARGS_NUM)
            // A missing key reads as 0 and shows the first slide, while any number outside 0 to 2
            // throws, so a larger count in SlidesAdapter would crash the pager.
            when (position) {
                0 -> {
                    binding.image.setImageResource(R.drawable.intro_slide_1)
                    binding.title.setText(R.string.intro_title_1)
                    binding.subtext.setText(R.string.intro_description_1)
                }
                1 -> {
                    binding.image.setImageResource(R.drawable.intro_slide_2)
                    binding.title.setText(R.string.intro_title_2)
                    binding.subtext.setText(R.string.intro_description_2)
                }
                2 -> {
                    binding.image.setImageResource(R.drawable.intro_slide_3)
                    binding.title.setText(R.string.intro_title_3)
                    binding.subtext.setText(R.string.intro_description_3)
                }
                else -> throw IllegalArgumentException("this slide number is not supported")
            }
        }

        return binding.root
    }

    companion object {
        private const val ARGS_NUM = "ARGS_NUM"

        /**
         * The number travels in the arguments bundle, so it is restored along with the fragment
         * after recreation.
         */
        fun newInstance(slideNumber: Int): SlideFragment {
            val fragment = SlideFragment()
            val args = Bundle()
            args.putInt(ARGS_NUM, slideNumber)
            fragment.arguments = args
            return fragment
        }
    }
}
