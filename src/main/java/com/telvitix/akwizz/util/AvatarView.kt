/*
 * Shows an avatar as a square of letters over a background image, or a logo when there are no
 * letters. The first init block inflates view_avatar into this layout, and the second reads the
 * text and background colours from the view_avatar styleable. onFinishInflate then binds the two
 * child views, so setLetters and onLayout need it to have run first. onMeasure keeps the view
 * square, and onLayout sizes the text to its height.
 */
package com.telvitix.akwizz.util

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvitix.akwizz.R

class AvatarView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

	init {
		initializeViews(context)
	}

	private fun initializeViews(context: Context) {
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		inflater.inflate(R.layout.view_avatar, this)
	}

	private lateinit var tvAvatar: TextView
	private lateinit var background: ImageView
	private var defaultTextColor: Int = -1
	private var defaultBackgroundColor: Int = -1

	init {
		with(context.theme.obtainStyledAttributes(attrs, R.styleable.view_avatar, 0, 0)) {
			// Index 1 of the styleable is the text colour and index 0 the background colour; -1 as
			// an ARGB int is opaque white.
			defaultTextColor = getColor(1, -1)
			defaultBackgroundColor = getColor(0, -1)
		}

	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		// Text size in pixels is half the laid-out height with integer division, so 97px tall
		// gives 48px text.
		tvAvatar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (height / 2).toFloat())
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val widthSize = MeasureSpec.getSize(widthMeasureSpec)
		val heightSize = MeasureSpec.getSize(heightMeasureSpec)
		// Both dimensions are measured with the smaller spec, mode included, so 200 by 300 is
		// measured as 200 by 200; equal sizes take the height spec.
		if (widthSize < heightSize) {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec)
		} else {
			super.onMeasure(heightMeasureSpec, heightMeasureSpec)
		}
	}

	override fun onFinishInflate() {
		super.onFinishInflate()
		tvAvatar = findViewById(R.id.avatar_view)
		tvAvatar.setTextColor(defaultTextColor)
		background = findViewById(R.id.background)
	}

	// Null or blank letters hide the text and show the logo image instead. textColor is applied
	// only when given, so the earlier colour stays otherwise.
	fun setLetters(letters: String?, @ColorInt color: Int? = null, @ColorInt textColor: Int? = null) {
		if (letters.isNullOrBlank()) {
			tvAvatar.visibility = View.GONE
			background.setImageResource(R.drawable.logo)
		} else {
			tvAvatar.visibility = View.VISIBLE
			background.setImageResource(R.drawable.background_logo)
			tvAvatar.text = letters
		}
		textColor?.let { tvAvatar.setTextColor(it) }
	}
}
