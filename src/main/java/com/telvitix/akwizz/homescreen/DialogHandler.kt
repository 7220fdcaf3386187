/*
 * Shows DialogFragments one at a time from a first-in, first-out queue, and runs an optional
 * callback once the queue empties. newDialog enqueues a dialog and shows it at once if nothing is
 * on screen. The owner must call onDismiss when the shown dialog closes, which then shows the next
 * dialog or fires the callback.
 */
package com.telvitix.akwizz.homescreen

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Queue

class DialogHandler(val fragmentManager: FragmentManager) {
    private var dialogs: Queue<DialogFragment> = ArrayDeque<DialogFragment>()
    /**
     * Held only weakly, so a lambda with no other strong reference may be collected and then never
     * runs.
     */
    private var finishCallback: WeakReference<() -> Unit>? = null
    private var dialogIsShown: Boolean = false

    fun setCallbackAction(u: () -> Unit) {
        finishCallback = WeakReference(u)
    }

    fun newDialog(newDialog: DialogFragment) {
        dialogs.add(newDialog)
        if(nothingIsShowing()) {
            pollLast()
        }
    }

    // Shows the next queued dialog, or runs and clears the finish callback once the queue is empty.
    private fun pollLast() {
        if(dialogs.isEmpty()) {
            finishCallback?.get()?.invoke()
            finishCallback?.clear()
            finishCallback = null
        } else {
            dialogIsShown = true
            val fragment = dialogs.poll()
            // commitAllowingStateLoss lets the add proceed even after the host's state is saved,
            // at the risk of the dialog being lost on restore. Every dialog shares the same tag.
            fragmentManager.beginTransaction().add(fragment, "feedback").commitAllowingStateLoss()
        }
    }

    fun onDismiss() {
        dialogIsShown = false
        pollLast()
    }

    fun nothingIsShowing(): Boolean {
        return !dialogIsShown
    }
}
