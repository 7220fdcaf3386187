/*
 * Declares a Retrofit crash upload: a multipart PUT carrying a report attachment, a log file, user
 * id and contact, with the response delivered asynchronously to the callback.
 */
package de.zalvatra.app.hockey;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Multipart;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

public interface HockeyService {
    @Multipart
    @PUT ("/apps/{identifier}/crashes/upload")
    void addCrash(@Path ("identifier") String identifier, @Part ("attachment0") TypedFile attachment, @Part ("log") TypedFile log, @Part ("userID") String userId, @Part ("contact") String contact, Callback<Response> cb);

}
