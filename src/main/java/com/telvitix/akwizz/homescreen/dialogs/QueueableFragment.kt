/*
 * A dialog fragment base that forwards every dismiss to the host activity when it implements
 * DialogInterface.OnDismissListener.
 */
package com.telvitix.akwizz.homescreen.dialogs

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

abstract class QueueableFragment : DialogFragment() {

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val activity = activity
        if (activity is DialogInterface.OnDismissListener) activity.onDismiss(dialog)
    }
}
