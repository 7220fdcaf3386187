/*
 * Keeps a developer-mode flag in the settings_visibility preferences, with an in-memory copy
 * filled on first read or when the flag is set.
 */
package com.telvitix.akwizz.util

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

class DeveloperUtils {
	companion object {
		private const val SP_SETTINGS = "settings_visibility"

		private const val BOOL_DEVELOPER_MODE = "visible"
		private const val BOOL_DEBUG_LABELS = "labes_visible"

		/**
		 * Null until read from preferences or set; after that it answers every call.
		 */
		private var isDeveloperModeVal: Boolean? = null
		private var debugLabelsVisible: Boolean? = null

		@SuppressLint("ApplySharedPref")
		fun setDeveloperModeOn(context: Context) {
			// commit writes synchronously, so the flag is on disk before the toast shows.
			context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE)
				.edit()
				.putBoolean(BOOL_DEVELOPER_MODE, true)
				.commit()
			isDeveloperModeVal = true
			Toast.makeText(context, "Developer mode on", Toast.LENGTH_SHORT).show()
		}

		/**
		 * Reads preferences only once per process; a change made straight to the preferences file
		 * is not seen until restart.
		 */
		fun isDeveloperMode(context: Context): Boolean {
			if (isDeveloperModeVal != null) {
				return isDeveloperModeVal!!
			}
			isDeveloperModeVal = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE)
				.getBoolean(BOOL_DEVELOPER_MODE, false)

			return isDeveloperModeVal!!
		}
	}
}
