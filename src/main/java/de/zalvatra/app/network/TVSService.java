/*
 * Retrofit interface fetching a fingerprint by id; base is inserted unencoded, so it may contain
 * slashes.
 */
package de.zalvatra.app.network;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface TVSService {
    @GET("/{base}/fp/{fpid}")
    Observable<Response> getFingerprint(
            @Path(value = "base", encode = false) String base,
            @Path("fpid") long fpid
    );
}
