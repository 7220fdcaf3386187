/*
 * Implements IExceptionReporter by recording each reported throwable in Firebase Crashlytics.
 */
package com.telvitix.akwizz.config

import com.google.firebase.crashlytics.FirebaseCrashlytics

class ExceptionReporter: IExceptionReporter {
    override fun reportException(t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
    }
}
