/*
 * Opens the Play Store's inline install overlay for an app and reports whether it was launched. It
 * builds an ACTION_VIEW intent pinned to the Play Store package, with a play.google.com "d" URL
 * carrying the app id and optional referrer and listing. It needs an Activity context and
 * non-empty appId and callerId.
 */
package net.pubnative.lite.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class InlineInstallHelper {
    public static boolean launchInlineInstall(Context context, String appId, String callerId, String referrer,
                                              String listing) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(callerId)) {
            return false;
        }

        // startActivityForResult exists only on Activity, so any other Context returns false.
        if (!(context instanceof Activity)) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.android.vending");

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("play.google.com")
                .path("d")
                .appendQueryParameter("id", appId);

        // The optional query parameters are added only when non-empty; appId "x" with referrer "r"
        // yields the query id=x&referrer=r.
        if (!TextUtils.isEmpty(referrer)) {
            builder.appendQueryParameter("referrer", referrer);
        }

        if (!TextUtils.isEmpty(listing)) {
            builder.appendQueryParameter("listing", listing);
        }

        intent.setData(builder.build());
        intent.putExtra("overlay", true);
        intent.putExtra("callerId", callerId);

        // resolveActivity returns null when the Play Store package can't handle the intent, so the
        // method returns false instead of starting an activity that would fail.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity) context).startActivityForResult(intent, 0);

            return true;
        }

        return false;
    }
}
