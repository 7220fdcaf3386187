/*
 * Loads an AdColony banner for an encoded key and a requested size, and hands the filled view to
 * the surrounding banner framework. load parses the key into an app id and a zone id, configures
 * AdColony with the app id, maps the size and then starts an asynchronous view request. The
 * listener from createAdColonyAdViewListener stores the filled view in a field and reports load,
 * failure and click events. getBannerView returns null until a request is filled, and
 * unloadInternal destroys and clears that view.
 */
package com.taltator.addapptr.ad.banners;

import android.app.Activity;
import android.view.View;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.ad.BannerAd;
import com.taltator.addapptr.ad.networkhelpers.AdColonyHelper;
import com.taltator.addapptr.module.TargetingInformation;

public class AdColonyBanner extends BannerAd {

    /**
     * Written only from the fill callback and cleared by unloadInternal, so it is null before a
     * fill and after an unload.
     */
    private AdColonyAdView adColonyBannerView;

    @Override
    public boolean load(Activity activity, String key, BannerSize size, TargetingInformation targetingInformation) {
        super.load(activity, key, size, targetingInformation);

        AdColonyHelper.ParsedKey parsedAppIdZoneId;
        // Any exception from parsing the key or from configuring AdColony is reported as a load
        // failure with its message, and no request is sent.
        try {
            parsedAppIdZoneId = new AdColonyHelper.ParsedKey(key);
            AdColonyHelper.configure(activity, parsedAppIdZoneId.getAppId());
        } catch (Exception e) {
            notifyListenerThatAdFailedToLoad(e.getMessage());
            return false;
        }

        AdColonyAdSize adColonyAdSize;
        // Only these three BannerSize values have an AdColony equivalent; any other size fails at
        // once, before a request is made.
        switch (size) {
            case Banner320x53:
                adColonyAdSize = AdColonyAdSize.BANNER;
                break;
            case Banner300x250:
                adColonyAdSize = AdColonyAdSize.MEDIUM_RECTANGLE;
                break;
            case Banner768x90:
                adColonyAdSize = AdColonyAdSize.LEADERBOARD;
                break;
            default:
                notifyListenerThatAdFailedToLoad("unsupported size");
                return false;
        }
        // Returning true only means the request was started; the actual outcome arrives later
        // through the listener callbacks.
        AdColony.requestAdView(parsedAppIdZoneId.getZoneId(), createAdColonyAdViewListener(), adColonyAdSize);
        return true;
    }

    @Override
    public View getBannerView() {
        return adColonyBannerView;
    }

    @Override
    public CustomSize getCustomSize() {
        return super.getCustomSize();
    }

    @Override
    public void unloadInternal() {
        if (adColonyBannerView != null) {
            adColonyBannerView.destroy();
            adColonyBannerView = null;
        }
    }

    private AdColonyAdViewListener createAdColonyAdViewListener() {
        return new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                adColonyBannerView = ad;
                notifyListenerThatAdWasLoaded();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                notifyListenerThatAdFailedToLoad("Request not filled");
            }

            @Override
            public void onClicked(AdColonyAdView ad) {
                // The pause notification goes out before the click notification.
                notifyListenerPauseForAd();
                notifyListenerThatAdWasClicked();
            }
        };
    }

}
