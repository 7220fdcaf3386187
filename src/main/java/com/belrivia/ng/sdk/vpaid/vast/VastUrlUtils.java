/*
 * Builds VAST ad tag URLs from the SDK's current state. buildParameters reads consent flags,
 * device info and location from the NextGen accessors and packs them into a VastUrlParameters.
 * formatURL passes the raw URL and each of those values through VASTtag's builder and returns its
 * formatted URL. formatURL also accepts null parameters, falling back to a default-built set.
 */
package com.belrivia.ng.sdk.vpaid.vast;

import android.text.TextUtils;

import com.belrivia.ng.sdk.NextGen;
import com.belrivia.ng.sdk.location.NextGenLocationManager;
import com.belrivia.ng.sdk.models.VASTtag;

import java.util.Locale;

/**
 * Utils for VAST tag.
 */
public class VastUrlUtils {

    public static String formatURL(String rawUrl, VastUrlParameters parameters) {
        if (parameters == null) {
            // A null argument is replaced by an empty-built parameter set, so the field reads
            // below don't throw; the defaults come from VastUrlParameters.Builder.
            parameters = new VastUrlParameters.Builder().build();
        }

        VASTtag vASTtag = new VASTtag.VASTtagBuilder(rawUrl)
                .adId(parameters.advertisingId)
                .bundle(parameters.bundleId)
                .dnt(parameters.dnt)
                .lat(parameters.latitude)
                .lon(parameters.longitude)
                .userAgent(parameters.userAgent)
                .width(parameters.deviceWidth)
                .height(parameters.deviceHeight)
                .gdpr(parameters.gdpr)
                .gdprConsent(parameters.gdprConsent)
                .usPrivacy(parameters.usPrivacy)
                .build();

        return vASTtag.getFormattedURL();
    }

    public static VastUrlParameters buildParameters() {
        // gdpr "0" and dnt "1" hold when there is no user data manager. dnt starts at "do not
        // track" and is only relaxed below.
        String gdpr = "0";
        String dnt = "1";
        boolean isCCPAOptOut = false;
        boolean isConsentDenied = false;
        String gdprConsent = null;
        String usPrivacy = null;

        if (NextGen.getUserDataManager() != null) {
            gdpr = NextGen.getUserDataManager().gdprApplies() ? "1" : "0";
            isCCPAOptOut = NextGen.getUserDataManager().isCCPAOptOut();
            isConsentDenied = NextGen.getUserDataManager().isConsentDenied();
            gdprConsent = NextGen.getUserDataManager().getIABGDPRConsentString();
            usPrivacy = NextGen.getUserDataManager().getIABUSPrivacyString();
        }

        // compute dnt value
        if (!(NextGen.isCoppaEnabled() || isCCPAOptOut || isConsentDenied || NextGen.getDeviceInfo().limitTracking() || TextUtils.isEmpty(NextGen.getDeviceInfo().getAdvertisingId()))) {
            // dnt becomes "0" only when none of these hold: COPPA, CCPA opt-out, denied consent,
            // limit tracking, or an empty advertising id. For example, a device with limitTracking
            // true keeps "1".
            dnt = "0";
        }

        String lat = null;
        String lon = null;

        NextGenLocationManager nextGenLocationManager = NextGen.getLocationManager();
        if (nextGenLocationManager != null && NextGen.getLocationManager().getUserLocation() != null) {
            // Coordinates are written with two decimals in Locale.ENGLISH, so the separator is a
            // dot whatever the device locale; 48.13743 becomes "48.14". A coordinate of exactly 0
            // is treated as unknown and stays null.
            lat = (NextGen.getLocationManager().getUserLocation().getLatitude() != 0)
                    ? String.format(Locale.ENGLISH, "%.2f", NextGen.getLocationManager().getUserLocation().getLatitude())
                    : null;
            lon = (NextGen.getLocationManager().getUserLocation().getLongitude() != 0)
                    ? String.format(Locale.ENGLISH, "%.2f", NextGen.getLocationManager().getUserLocation().getLongitude())
                    : null;
        }

        // The advertising id is passed even when dnt is "1"; the dnt flag carries the tracking
        // choice separately.
        return new VastUrlParameters.Builder()
                .advertisingId(NextGen.getDeviceInfo().getAdvertisingId())
                .bundleId(NextGen.getBundleId())
                .dnt(dnt)
                .latitude(lat)
                .longitude(lon)
                .userAgent(NextGen.getDeviceInfo().getUserAgent())
                .deviceWidth(NextGen.getDeviceInfo().getDeviceWidth())
                .deviceHeight(NextGen.getDeviceInfo().getDeviceHeight())
                .gdpr(gdpr)
                .gdprConsent(gdprConsent)
                .usPrivacy(usPrivacy)
                .build();
    }
}
