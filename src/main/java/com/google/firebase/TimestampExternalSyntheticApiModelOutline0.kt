/*
 * Static helpers that each forward a single call to an Android platform, Material, Unity Ads or
 * Usercentrics object and add no logic of their own. Every nullable receiver is unwrapped with !!,
 * so passing null throws NullPointerException before the target method is reached. The helpers
 * share no state and can be called in any order.
 */
package com.google.firebase

import android.graphics.RadialGradient
import android.graphics.Shader
import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.webkit.WebViewRenderProcessClient
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.TextInputLayout
import com.unity3d.services.ads.video.VideoPlayerView
import com.usercentrics.sdk.ui.components.UCTextView
import java.util.StringJoiner

class TimestampExternalSyntheticApiModelOutline0 {
    companion object {
        /**
         * Uses the overload that takes colors as a LongArray; a null stops array spreads the
         * colors evenly, and a non-null one must match the colors array in length.
         */
        @JvmStatic
        fun newRadialGradient(startX: Float, startY: Float, startRadius: Float, endX: Float, endY: Float, endRadius: Float, colors: LongArray, stops: FloatArray?, tileMode: Shader.TileMode): RadialGradient = RadialGradient(startX, startY, startRadius, endX, endY, endRadius, colors, stops, tileMode)

        /**
         * The layout must be non-null, but the returned id can still be null.
         */
        @JvmStatic
        fun getAutofillId(textInputLayout: TextInputLayout?): AutofillId? = textInputLayout!!.autofillId

        /**
         * A null argument comes back as null, while a non-null object of any other type throws
         * ClassCastException.
         */
        @JvmStatic
        fun castToWebViewRenderProcessClient(obj: Any?): WebViewRenderProcessClient? = obj as WebViewRenderProcessClient?

        @JvmStatic
        fun newStringJoiner(delimiter: CharSequence?, prefix: CharSequence?, suffix: CharSequence?): StringJoiner = StringJoiner(delimiter, prefix, suffix)

        /**
         * The type argument picks which transition, opening or closing, the two animation
         * resources replace.
         */
        @JvmStatic
        fun overrideActivityTransition(activity: AppCompatActivity?, type: Int, enterAnim: Int, exitAnim: Int) = activity!!.overrideActivityTransition(type, enterAnim, exitAnim)

        @JvmStatic
        fun setDefaultFocusHighlightEnabled(navigationBarItemView: NavigationBarItemView?, focusHighlightEnabled: Boolean) {
            navigationBarItemView!!.setDefaultFocusHighlightEnabled(focusHighlightEnabled)
        }

        @JvmStatic
        fun setHandwritingBoundsOffsets(searchBar: SearchBar?, left: Float, top: Float, right: Float, bottom: Float) {
            searchBar!!.setHandwritingBoundsOffsets(left, top, right, bottom)
        }

        /**
         * Assigns through the property setter; null is forwarded unchanged rather than rejected.
         */
        @JvmStatic
        fun setHandwritingDelegatorCallback(searchBar: SearchBar?, callback: Runnable?) {
            searchBar!!.handwritingDelegatorCallback = callback
        }

        /**
         * The mode is expected to be one of the View IMPORTANT_FOR_AUTOFILL constants.
         */
        @JvmStatic
        fun setImportantForAutofill(textInputLayout: TextInputLayout?, mode: Int) {
            textInputLayout!!.importantForAutofill = mode
        }

        /**
         * The structure and flags reach the layout unmodified; the helper fills in no fields
         * itself.
         */
        @JvmStatic
        fun onProvideAutofillStructure(textInputLayout: TextInputLayout?, structure: ViewStructure, flags: Int) {
            textInputLayout!!.onProvideAutofillStructure(structure, flags)
        }

        @JvmStatic
        fun setAudioFocusRequest(videoView: VideoPlayerView?, audioFocusRequestValue: Int) {
            videoView!!.setAudioFocusRequest(audioFocusRequestValue)
        }

        @JvmStatic
        fun setAccessibilityHeading(objectinstance: UCTextView?, isHeading: Boolean) {
            objectinstance!!.setAccessibilityHeading(isHeading)
        }

        @JvmStatic
        fun onProvideAutofillVirtualStructure(textInputLayout: TextInputLayout?, structure: ViewStructure, flags: Int) = textInputLayout!!.onProvideAutofillVirtualStructure(structure, flags)
    }
}
