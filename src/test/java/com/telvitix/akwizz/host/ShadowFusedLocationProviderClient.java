package com.telvitix.akwizz.host;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part that Robolectric lacks: Google Play services' fused location provider answers at
 * once; this device has no location fix yet, so the last location is null.
 */
@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {
    @Implementation
    public Task<Location> getLastLocation() {
        return Tasks.forResult(null);
    }
}
