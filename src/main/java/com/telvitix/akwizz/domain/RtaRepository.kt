/*
 * Reads the device's last known location through the fused location client, stores its coordinates
 * on the user model and reports through an Observable whether a location was available.
 */
package com.telvitix.akwizz.domain

import android.app.Activity
import android.content.Context
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.internal_config.InternalConfig
import com.telvitix.akwizz.util.toast
import io.reactivex.rxjava3.core.Observable

class RtaRepository(val userModel: IUserModel) {

    fun getLocation(context: Context): Observable<Boolean> {
        return Observable.create { emitter ->
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
            fusedLocationClient.lastLocation
                    .addOnSuccessListener {
                        // The debug toast needs an Activity and runOnUiThread, because success
                        // listeners may run off the UI thread.
                        if (context is Activity && InternalConfig.debugToastsEnabled()) {
                            context.runOnUiThread {
                                context.toast("Obtained location: " + it)
                            }
                        }

                        // A null last location sets both coordinates to null and emits false.
                        userModel.latitude = it?.latitude
                        userModel.longitude = it?.longitude
                        emitter.onNext(it != null)
                    }
                    .addOnCanceledListener {
                        emitter.onNext(false)
                    }
                    .addOnFailureListener {
                        // Failures are recorded in Crashlytics and reported as false rather than
                        // as an error, so subscribers only ever receive Booleans.
                        FirebaseCrashlytics.getInstance().recordException(it)
                        emitter.onNext(false)
                    }
        }
    }
}
