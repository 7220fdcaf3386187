/*
 * Builds AlertDialogs themed with AlertDialogTheme through a ContextThemeWrapper. Buttons default
 * to "Ok" and "Cancel" with listeners that do nothing, and the negative button is added only when
 * asked for. Each builder shows its dialog only while the activity is not finishing. The two
 * showInfoDialog overloads differ in title nullability and message type.
 */
package com.telvitix.akwizz.util

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Spanned
import android.view.ContextThemeWrapper
import com.telvitix.akwizz.R

/**
 * Always has a positive button and the error icon. The title and message are plain strings.
 */
fun showNegativeDialog(
	activity: Activity, title: String,
	message: String,
	showNegativeButton: Boolean = false,
	positiveButtonText: String = "Ok",
	negativeButtonText: String = "Cancel",
	cancelable: Boolean = true,
	positiveButtonListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> },
	negativeButtonListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> }
) {

	with(AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialogTheme))) {
		setTitle(title)
		setMessage(message)
		setPositiveButton(positiveButtonText, positiveButtonListener)
		setIcon(R.drawable.ic_error)
		setCancelable(cancelable)

		if (showNegativeButton) {
			setNegativeButton(negativeButtonText, negativeButtonListener)
		}

		// Skips show on a finishing activity, where attaching the dialog window can fail.
		if (!activity.isFinishing) {
			show()
		}
	}
}

/**
 * Themed through a ContextThemeWrapper with AlertDialogTheme, as are the other builders.
 */
fun showInfoDialog(
	activity: Activity,
	title: String? = null,
	message: CharSequence,
	showPositiveButton: Boolean = true,
	showNegativeButton: Boolean = false,
	positiveButtonText: String = "Ok",
	negativeButtonText: String = "Cancel",
	cancelable: Boolean = true,
	positiveButtonListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> },
	negativeButtonListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> }
) {
	val builder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialogTheme))

	with(builder) {
		// A null title leaves the dialog with no title row.
		title?.let {
			setTitle(title)
		}
		setMessage(message)
		// With both button flags false, the dialog can only be closed by back or an outside tap,
		// and only when cancelable is true.
		if (showPositiveButton) {
			setPositiveButton(positiveButtonText, positiveButtonListener)
		}
		setCancelable(cancelable)

		if (showNegativeButton) {
			setNegativeButton(negativeButtonText, negativeButtonListener)
		}

		if (!activity.isFinishing) {
			show()
		}
	}
}

/**
 * Spanned is a CharSequence, so a call with a non-null String title and a Spanned message resolves
 * to this more specific overload. A null title selects the one above.
 */
fun showInfoDialog(
	activity: Activity,
	title: String,
	message: Spanned,
	showPositiveButton: Boolean = true,
	showNegativeButton: Boolean = false,
	positiveButtonText: String = "Ok",
	negativeButtonText: String = "Cancel",
	cancelable: Boolean = true,
	positiveButtonListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> },
	negativeButtonListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> }
) {
	with(AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialogTheme))) {
		setTitle(title)
		setMessage(message)
		if (showPositiveButton) {
			setPositiveButton(positiveButtonText, positiveButtonListener)
		}
		setCancelable(cancelable)

		if (showNegativeButton) {
			setNegativeButton(negativeButtonText, negativeButtonListener)
		}

		if (!activity.isFinishing) {
			show()
		}
	}
}
