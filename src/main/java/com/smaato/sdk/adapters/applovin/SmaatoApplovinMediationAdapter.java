/*
 * Connects AppLovin MAX mediation to the Smaato SDK for banner, interstitial and rewarded ads.
 * initialize reads a publisher id from the server parameters, starts the Smaato SDK with it,
 * applies the COPPA and location flags, and then reports completion. Each load method checks its
 * arguments, then checks through isNotInitialised that the SDK runs with the publisher id in the
 * custom parameters, then requires a placement id before asking Smaato for an ad. The inner
 * listener classes turn Smaato callbacks into MAX listener calls and store loaded ads in the outer
 * fields. The show methods read those fields, so showing works only after the matching onAdLoaded
 * callback has run.
 */
package com.smaato.sdk.adapters.applovin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.log.LogLevel;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedInterstitial;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.RewardedRequestError;

import java.util.regex.Pattern;

/**
 * One adapter instance serves all three MAX formats. It keeps at most one banner, one interstitial
 * and one rewarded ad at a time, and each new load replaces the previous reference.
 */
public class SmaatoApplovinMediationAdapter extends MediationAdapterBase implements
        MaxAdViewAdapter, MaxInterstitialAdapter, MaxRewardedAdapter
{
    /**
     * Matches an optional minus sign, digits and an optional decimal fraction, such as "-12.5" or
     * "7".
     */
    private final Pattern pattern = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * Created fresh on every loadAdViewAd call and handed to MAX when the banner loads; onDestroy
     * detaches its listener and destroys it.
     */
    private BannerView bannerView;
    /**
     * Rebuilt on every interstitial load so that callbacks go to the MAX listener of the latest
     * request.
     */
    private InterstitialAdEventListener interstitialAdEventListener;
    private RewardedInterstitialEventListener rewardedInterstitialEventListener;
    /**
     * Set only from InterstitialAdEventListener.onAdLoaded; showInterstitialAd needs it to be
     * non-null and available for presentation.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set only from RewardedInterstitialEventListener.onAdLoaded and read by showRewardedAd, with
     * the same availability check.
     */
    private RewardedInterstitialAd rewardedAd;

    public SmaatoApplovinMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    /**
     * Every adapter message goes to Logcat at info level under one fixed tag, whatever the MAX log
     * settings are.
     */
    @Override
    protected void log(String message) {
        Log.i("SmaatoCustomAdapter", message);
    }

    /**
     * The SDK is started before the publisher id is read on the next line, so the log shows the
     * state after the init attempt. Completion is reported with DOES_NOT_APPLY even when
     * initialiseSdk returned early, for example when the activity is null or no publisher id was
     * configured.
     */
    @Override
    public void initialize(final MaxAdapterInitializationParameters maxAdapterInitializationParameters,
                           Activity activity,
                           final OnCompletionListener onCompletionListener) {
        // Initialise the Smaato SDK
        initialiseSdk(maxAdapterInitializationParameters, activity);

        // If no init happened here, this shows whatever publisher id the SDK already held,
        // possibly none.
        String publisherId = SmaatoSdk.getPublisherId();
        log("Initialising Smaato SDK with publisher Id: " + publisherId);

        // Update the age restricted user flag
        updateAgeRestrictedUser(maxAdapterInitializationParameters);

        // Set location collection settings
        updateLocationCollectionEnabled(maxAdapterInitializationParameters);

        // Smaato is ready
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(InitializationStatus.DOES_NOT_APPLY, null);
        }
    }

    @Override
    public String getSdkVersion()
    {
        // Reports the Smaato SDK version.
        return SmaatoSdk.getVersion();
    }

    @Override
    public String getAdapterVersion() {
        // Derived from the AppLovin SDK version by adding a trailing ".0", so a version string V
        // is reported as "V.0".
        return AppLovinSdk.VERSION + ".0";
    }

    @Override
    public void onDestroy() {

        // The listener is detached before destroy, so a late Smaato callback can't reach a MAX
        // listener whose ad is being torn down.
        if (bannerView != null) {
            bannerView.setEventListener(null);
            bannerView.destroy();
            bannerView = null;
        }

        // The interstitial and rewarded ad objects are only dereferenced here and are not
        // destroyed; a later show call will report AD_NOT_READY.
        interstitialAdEventListener = null;
        rewardedInterstitialEventListener = null;
        interstitialAd = null;
        rewardedAd = null;
    }

    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters maxAdapterResponseParameters,
                             MaxAdFormat maxAdFormat,
                             Activity activity,
                             MaxAdViewAdapterListener adViewAdapterListener)
    {
        log("Loading Banner ad waterfall");

        // When the listener or parameters are null the method returns without any callback, so MAX
        // receives neither a load nor a failure for this request.
        if (adViewAdapterListener == null || maxAdapterResponseParameters == null) {
            log("Adapter error. Null parameters");
            return;
        }

        // Could be null if no SDK initialisation call completed
        if (isNotInitialised(maxAdapterResponseParameters)) {
            log("Adapter integration error. Smaato SDK is not yet initialised");
            // Re-initialisation starts here but the load is failed right away with
            // NOT_INITIALIZED. A later load can pass the check once the SDK runs with the expected
            // publisher id.
            initialiseSdk(maxAdapterResponseParameters, activity);
            adViewAdapterListener.onAdViewAdLoadFailed(MaxAdapterError.NOT_INITIALIZED);
            return;
        }

        String placementId = maxAdapterResponseParameters.getThirdPartyAdPlacementId();
        // A null or empty placement id ends the load as INVALID_CONFIGURATION before any view is
        // created.
        if (placementId == null || placementId.isEmpty()) {
            log("Could not find the required param placementId in MaxAdapterResponseParameters. Required params needs to be specified in Placement ID field of Ad unit ID custom adapter settings. Please check and update settings in your Applovin publisher dashboard.");
            adViewAdapterListener.onAdViewAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }
        // Uses the application context rather than the activity. The previous bannerView
        // reference, if any, is overwritten here.
        bannerView = new BannerView(getApplicationContext());
        // Smaato-side auto reload is turned off, so this view loads only when this method calls
        // loadAd.
        bannerView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
        final BannerViewListener listener = new BannerViewListener(adViewAdapterListener);
        bannerView.setEventListener(listener);
        log("Loading Banner ad with Adspace: " + placementId + " and Pub Id: " + SmaatoSdk.getPublisherId());

        // The mediation metadata is set on the view before loadAd, so it is already in place when
        // the request starts.
        bannerView.setMediationAdapterVersion(getAdapterVersion());
        bannerView.setMediationNetworkSDKVersion(AppLovinSdk.VERSION);
        bannerView.setMediationNetworkName("SmaatoApplovinMediationAdapter");

        // Load Smaato ad
        bannerView.loadAd(placementId, listener.toAdSize(maxAdFormat));
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters maxAdapterResponseParameters,
                                   Activity activity,
                                   MaxInterstitialAdapterListener interstitialAdapterListener) {
        log("Loading interstitial ad");

        // Same guard order as the banner path: null arguments, then SDK state, then placement id.
        // Each failure ends the call.
        if (interstitialAdapterListener == null || maxAdapterResponseParameters == null) {
            log("Adapter error. Null parameters");
            return;
        }

        // Could be null if no SDK initialisation call completed
        if (isNotInitialised(maxAdapterResponseParameters)) {
            log("Adapter integration error. Smaato SDK is not yet initialised");
            initialiseSdk(maxAdapterResponseParameters, activity);
            interstitialAdapterListener.onInterstitialAdLoadFailed(MaxAdapterError.NOT_INITIALIZED);
            return;
        }

        String placementId = maxAdapterResponseParameters.getThirdPartyAdPlacementId();
        if (placementId == null || placementId.isEmpty()) {
            log("Could not find the required param placementId in MaxAdapterResponseParameters. Required params needs to be specified in Placement ID field of Ad unit ID custom adapter settings. Please check and update settings in your Applovin publisher dashboard.");
            interstitialAdapterListener.onInterstitialAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }

        // A new listener wraps this call's MAX listener; the loaded ad reaches interstitialAd only
        // through its onAdLoaded callback.
        interstitialAdEventListener = new InterstitialAdEventListener(interstitialAdapterListener);
        // These setters are static on Interstitial, so the values apply to the whole Smaato
        // interstitial API and not only to this request.
        Interstitial.setMediationAdapterVersion(getAdapterVersion());
        Interstitial.setMediationNetworkSDKVersion(AppLovinSdk.VERSION);
        Interstitial.setMediationNetworkName("SmaatoApplovinMediationAdapter");

        Interstitial.loadAd(placementId, interstitialAdEventListener);
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters maxAdapterResponseParameters,
                                   Activity activity,
                                   MaxInterstitialAdapterListener interstitialAdapterListener)
    {
        log("Showing interstitial ad...");

        // Both conditions must hold: a loaded ad reference, and Smaato reporting it as
        // presentable, which it may not be after expiry or once it has been shown.
        if (interstitialAd != null && interstitialAd.isAvailableForPresentation()) {
            // The interstitial is shown on the activity that MAX passes to the show call.
            interstitialAd.showAd(activity);
        } else {
            log("Interstitial not ready.");
            if (interstitialAdapterListener != null) {
                // The MAX listener passed to this show call is used here; later display events
                // come through the listener captured at load time.
                interstitialAdapterListener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
            }
        }
    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters maxAdapterResponseParameters,
                               Activity activity,
                               MaxRewardedAdapterListener rewardedAdapterListener) {
        log("Loading rewarded ad");

        // Same guard sequence as the interstitial load, reporting through the rewarded listener.
        if (rewardedAdapterListener == null || maxAdapterResponseParameters == null) {
            log("Adapter error. Null parameters");
            return;
        }

        // Could be null if no SDK initialisation call completed
        if (isNotInitialised(maxAdapterResponseParameters)) {
            log("Adapter integration error. Smaato SDK is not yet initialised");
            // Attempt to re-initialise
            initialiseSdk(maxAdapterResponseParameters, activity);
            rewardedAdapterListener.onRewardedAdLoadFailed(MaxAdapterError.NOT_INITIALIZED);
            return;
        }

        String placementId = maxAdapterResponseParameters.getThirdPartyAdPlacementId();
        if (placementId == null || placementId.isEmpty()) {
            log("Could not find the required param placementId in MaxAdapterResponseParameters. Required params needs to be specified in Placement ID field of Ad unit ID custom adapter settings. Please check and update settings in your Applovin publisher dashboard.");
            rewardedAdapterListener.onRewardedAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }

        // Replacing the listener means callbacks from an earlier rewarded request go to the MAX
        // listener of that earlier request, which its own instance still holds.
        rewardedInterstitialEventListener = new RewardedInterstitialEventListener(rewardedAdapterListener);
        // The rewarded API also takes static mediation metadata, shared by all rewarded requests.
        RewardedInterstitial.setMediationAdapterVersion(getAdapterVersion());
        RewardedInterstitial.setMediationNetworkSDKVersion(AppLovinSdk.VERSION);
        RewardedInterstitial.setMediationNetworkName("SmaatoApplovinMediationAdapter");

        RewardedInterstitial.loadAd(placementId, rewardedInterstitialEventListener);
    }

    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters maxAdapterResponseParameters,
                               final Activity activity,
                               MaxRewardedAdapterListener rewardedAdapterListener) {
        log("Showing Rewarded ad.");

        // Unlike the interstitial, showAd here takes no activity argument.
        if (rewardedAd != null && rewardedAd.isAvailableForPresentation()) {
            rewardedAd.showAd();
        } else {
            log("Rewarded Ad not ready.");
            if (rewardedAdapterListener != null) {
                rewardedAdapterListener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
            }
        }
    }

    /**
     * Returns the Application object when an activity exists and the base class's application
     * context otherwise; both initialiseSdk variants cast the result to Application.
     */
    private Context getContext(final Activity activity)
    {
        if (activity != null) {
            return activity.getApplication();
        } else {
            return getApplicationContext();
        }
    }

    /**
     * A null MAX flag means unknown, so the Smaato COPPA setting is left unchanged instead of
     * being forced to false.
     */
    private void updateAgeRestrictedUser(MaxAdapterParameters maxAdapterParameters) {
        if (maxAdapterParameters == null) {
            return;
        }
        Boolean isAgeRestrictedUser = maxAdapterParameters.isAgeRestrictedUser();

        if (isAgeRestrictedUser != null) {
            // coppa is where age restricted user state is stored in Smaato SDK
            SmaatoSdk.setCoppa(isAgeRestrictedUser);
        }
    }

    /**
     * Reads the "is_location_collection_enabled" local extra. A missing key or a non-Boolean value
     * leaves the Smaato GPS setting as it was.
     */
    private void updateLocationCollectionEnabled(final MaxAdapterParameters parameters)
    {
        if (parameters == null) {
            return;
        }
        Object object = parameters.getLocalExtraParameters().get("is_location_collection_enabled");
        if (object instanceof Boolean) {
            log("Setting location collection enabled: " + object);
            SmaatoSdk.setGPSEnabled((Boolean) object);
        }
    }

    /**
     * Used by the load paths to re-initialise. The publisher id comes from the custom parameters
     * under "publisher_v2", while initialize reads it from the server parameters. This variant
     * sets only the log level, with no logging switch or https_only flag.
     */
    private void initialiseSdk(MaxAdapterResponseParameters parameters, Activity activity)
    {
        Application application = (Application) getContext(activity);

        String value = "publisher_v2";
        String publisherId = parameters.getCustomParameters().getString(value, null);
        log("SmaatoSDK app id found as: " + publisherId);

        // Debug log level only while testing
        Config config = Config.builder()
                .setLogLevel(parameters.isTesting() ? LogLevel.DEBUG : LogLevel.ERROR).build();

        // A null or empty publisher id skips init silently, so the caller still fails its load
        // with NOT_INITIALIZED.
        if (isValidPublisherId(publisherId)) {
            SmaatoSdk.init(application, config, publisherId);
        }
    }

    private void initialiseSdk(MaxAdapterInitializationParameters maxAdapterInitializationParameters,
                               Activity activity)
    {
        // A null activity stops init here, while the response-parameter variant falls back to the
        // application context instead.
        if (activity == null || maxAdapterInitializationParameters == null) {
            log("SmaatoSDK cannot find app context, failed to initialise SDK");
            return;
        }
        // Stays null when there is no server bundle or no "publisher_v2" entry; isValidPublisherId
        // then prevents init.
        String publisherId = null;
        Bundle bundle = maxAdapterInitializationParameters.getServerParameters();
        if (bundle != null) {
            String value = "publisher_v2";
            publisherId = maxAdapterInitializationParameters.getServerParameters().getString(value, null);
        }

        log("SmaatoSDK app id found as: " + publisherId);

        // Debug log level and logging only while testing
        Config config = Config.builder()
                .setLogLevel(maxAdapterInitializationParameters.isTesting() ?
                        LogLevel.DEBUG :
                        LogLevel.ERROR)
                .enableLogging(maxAdapterInitializationParameters.isTesting())
                .setHttpsOnly(maxAdapterInitializationParameters.getServerParameters().getBoolean("https_only"))
                .build();
        final Application app = (Application) getContext(activity);
        if (isValidPublisherId(publisherId)) {
            log("SmaatoSDK init with " + publisherId);
            SmaatoSdk.init(app, config, publisherId);
        }
    }

    // Checks the Smaato SDK state and whether it was initialised with the expected publisher id.
    private boolean isNotInitialised(MaxAdapterResponseParameters parameters) {
        // Example: custom "publisher_v2" is "abc" and the SDK runs with "ABC", so the
        // case-insensitive match gives false and the load goes on. If the SDK runs with "xyz",
        // this returns true, and the caller re-inits with "abc" and fails this load.
        if (parameters != null
                && parameters.getCustomParameters() != null
                && parameters.getCustomParameters().isEmpty() == false)
        {
            // Publisher id from the custom parameters
            final String value = "publisher_v2";
            String publisherId = parameters.getCustomParameters().getString(value, null);
            if (TextUtils.isEmpty(publisherId) == false)
            {
                // A configured id counts as initialised only when the SDK reports it is
                // initialised, holds a non-empty id, and that id equals the configured one
                // ignoring case.
                return SmaatoSdk.isSmaatoSdkInitialised() == false
                        || TextUtils.isEmpty(SmaatoSdk.getPublisherId())
                        || publisherId.equalsIgnoreCase(SmaatoSdk.getPublisherId()) == false;
            }
            else
            {
                // No publisher id given: rely on our internal status
                return SmaatoSdk.isSmaatoSdkInitialised() == false
                        || SmaatoSdk.getPublisherId() == null
                        || (SmaatoSdk.getPublisherId() != null && SmaatoSdk.getPublisherId().isEmpty());
            }
        } else {
            // No custom parameters: rely on the Smaato SDK state
            return SmaatoSdk.isSmaatoSdkInitialised() == false
                    || SmaatoSdk.getPublisherId() == null
                    || (SmaatoSdk.getPublisherId() != null && SmaatoSdk.getPublisherId().isEmpty());
        }
    }

    /**
     * Only null and "" are rejected; a blank id such as " " still passes and is handed to
     * SmaatoSdk.init.
     */
    private boolean isValidPublisherId(String publisherId) {
        return publisherId != null && publisherId.isEmpty() == false;
    }

    /**
     * Forwards Smaato interstitial events to the MAX listener captured at load time, and hands the
     * loaded ad back to the adapter.
     */
    private class InterstitialAdEventListener implements com.smaato.sdk.interstitial.EventListener
    {
        private final MaxInterstitialAdapterListener listener;

        InterstitialAdEventListener(MaxInterstitialAdapterListener listener)
        {
            this.listener = listener;
        }

        /**
         * Companion events only call the interface defaults, and no MAX event is sent for them.
         */
        @Override
        public void onCompanionAdClicked(InterstitialAd interstitialAd) {
            com.smaato.sdk.interstitial.EventListener.super.onCompanionAdClicked(interstitialAd);
        }

        @Override
        public void onCompanionAdImpressed(InterstitialAd interstitialAd) {
            com.smaato.sdk.interstitial.EventListener.super.onCompanionAdImpressed(interstitialAd);
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd)
        {
            log("Interstitial ad loaded");

            // Stored before MAX is told of the load, so a show call made from inside
            // onInterstitialAdLoaded already finds the ad.
            SmaatoApplovinMediationAdapter.this.interstitialAd = interstitialAd;
            listener.onInterstitialAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(InterstitialRequestError interstitialRequestError)
        {
            String placementId = interstitialRequestError.getAdSpaceId();
            log("Interstitial failed to load for placement: " + placementId
                    + " with error: " + interstitialRequestError.getInterstitialError());

            // The Smaato error is converted, with its own ordinal and name kept, before it goes to
            // MAX as a load failure.
            MaxAdapterError adapterError = toMaxError(interstitialRequestError.getInterstitialError());
            listener.onInterstitialAdLoadFailed(adapterError);
        }

        /**
         * Smaato errors raised against a loaded ad are reported to MAX as display failures, not
         * load failures.
         */
        @Override
        public void onAdError(InterstitialAd interstitialAd, InterstitialError interstitialError)
        {
            log("Interstitial failed to load with error: " + interstitialError);

            MaxAdapterError adapterError = toMaxError(interstitialError);
            listener.onInterstitialAdDisplayFailed(adapterError);
        }

        /**
         * No MAX event here; MAX learns of the display from onAdImpression instead.
         */
        @Override
        public void onAdOpened(InterstitialAd interstitialAd)
        {
            log("Interstitial onAdOpened");
        }

        @Override
        public void onAdClosed(InterstitialAd interstitialAd)
        {
            log("Interstitial hidden");

            listener.onInterstitialAdHidden();
        }

        @Override
        public void onAdClicked(InterstitialAd interstitialAd)
        {
            log("Interstitial clicked");

            listener.onInterstitialAdClicked();
        }

        @Override
        public void onAdImpression(InterstitialAd interstitialAd)
        {
            log("Interstitial did track impression");

            listener.onInterstitialAdDisplayed();
        }

        /**
         * Expiry is only logged. The stored ad stays set, and showInterstitialAd relies on
         * isAvailableForPresentation to refuse it.
         */
        @Override
        public void onAdTTLExpired(InterstitialAd interstitialAd)
        {
            log("Interstitial expired");
        }

        /**
         * Starts from UNSPECIFIED, so any value the switch doesn't list keeps that default. The
         * result takes the code and message from the MAX error and carries the Smaato ordinal and
         * name as third-party details; NETWORK_ERROR, for example, becomes NO_CONNECTION's code
         * together with the name "NETWORK_ERROR".
         */
        private MaxAdapterError toMaxError(InterstitialError error)
        {
            MaxAdapterError adapterError = MaxAdapterError.UNSPECIFIED;
            switch (error) {
                case NO_AD_AVAILABLE:
                    adapterError = MaxAdapterError.NO_FILL;
                    break;
                case INVALID_REQUEST:
                    adapterError = MaxAdapterError.INVALID_CONFIGURATION;
                    break;
                case NETWORK_ERROR:
                    adapterError = MaxAdapterError.NO_CONNECTION;
                    break;
                case INTERNAL_ERROR:
                // CACHE_LIMIT_REACHED falls through to the same MAX INTERNAL_ERROR as
                // INTERNAL_ERROR.
                case CACHE_LIMIT_REACHED:
                    adapterError = MaxAdapterError.INTERNAL_ERROR;
                    break;
                case CREATIVE_RESOURCE_EXPIRED:
                    adapterError = MaxAdapterError.AD_EXPIRED;
                    break;
                case AD_UNLOADED:
                    adapterError = MaxAdapterError.INVALID_LOAD_STATE;
                    break;
            }
            return new MaxAdapterError(adapterError.getErrorCode(),
                    adapterError.getErrorMessage(),
                    error.ordinal(),
                    error.name());
        }

    }

    /**
     * Forwards Smaato rewarded events to the MAX rewarded listener captured at load time.
     */
    private class RewardedInterstitialEventListener implements EventListener {

        private final MaxRewardedAdapterListener listener;

        RewardedInterstitialEventListener(MaxRewardedAdapterListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(final RewardedInterstitialAd interstitialAd)
        {
            log("Rewarded ad loaded");

            // Assigns the outer rewardedAd field before MAX is notified, so showRewardedAd can
            // find it at once.
            rewardedAd = interstitialAd;
            listener.onRewardedAdLoaded();
        }

        /**
         * Companion callbacks defer to the interface defaults, and nothing is sent to MAX.
         */
        @Override
        public void onCompanionAdImpressed(RewardedInterstitialAd rewardedInterstitialAd) {
            EventListener.super.onCompanionAdImpressed(rewardedInterstitialAd);
        }

        @Override
        public void onCompanionAdClicked(RewardedInterstitialAd rewardedInterstitialAd) {
            EventListener.super.onCompanionAdClicked(rewardedInterstitialAd);
        }

        @Override
        public void onAdFailedToLoad(RewardedRequestError rewardedError)
        {
            String placementId = rewardedError.getAdSpaceId();
            log("Rewarded ad failed to load for placement: " + placementId + "...with error: "
                    + rewardedError.getRewardedError());

            // Converted with the rewarded mapping, which, unlike the interstitial and banner ones,
            // has no AD_UNLOADED case.
            MaxAdapterError adapterError = toMaxError(rewardedError.getRewardedError());
            listener.onRewardedAdLoadFailed(adapterError);
        }

        @Override
        public void onAdError(RewardedInterstitialAd rewardedInterstitialAd, RewardedError rewardedError)
        {
            // Display errors skip toMaxError and use one fixed code and message, with the Smaato
            // ordinal and name attached as third-party details.
            MaxAdapterError error = new MaxAdapterError(-4205, "Ad Display Failed", rewardedError.ordinal(), rewardedError.name());
            listener.onRewardedAdDisplayFailed(error);
        }

        @Override
        public void onAdClosed(RewardedInterstitialAd rewardedInterstitialAd)
        {
            log("Rewarded ad hidden");
            listener.onRewardedAdHidden();
        }

        @Override
        public void onAdClicked(RewardedInterstitialAd rewardedInterstitialAd)
        {
            log("Rewarded ad clicked");
            listener.onRewardedAdClicked();
        }

        /**
         * The start of the rewarded ad is what MAX treats as the ad being displayed.
         */
        @Override
        public void onAdStarted(RewardedInterstitialAd rewardedInterstitialAd)
        {
            log("Rewarded ad displayed");
            listener.onRewardedAdDisplayed();
        }

        @Override
        public void onAdReward(RewardedInterstitialAd rewardedInterstitialAd)
        {
            log("Rewarded ad reward granted");

            // The reward comes from the base class's getReward(), not from the Smaato callback,
            // which carries only the ad.
            MaxReward maxReward = getReward();
            log("Rewarded user with reward: " + maxReward);
            listener.onUserRewarded(maxReward);
        }

        /**
         * Expiry is only logged; a later show is refused through isAvailableForPresentation.
         */
        @Override
        public void onAdTTLExpired(RewardedInterstitialAd rewardedInterstitialAd) {
            log("Rewarded Ad expired");
        }

        /**
         * Same mapping as the interstitial one except that no AD_UNLOADED case exists, so values
         * not listed stay UNSPECIFIED.
         */
        private MaxAdapterError toMaxError(RewardedError error)
        {
            MaxAdapterError adapterError = MaxAdapterError.UNSPECIFIED;
            switch (error) {
                case NO_AD_AVAILABLE:
                    adapterError = MaxAdapterError.NO_FILL;
                    break;
                case INVALID_REQUEST:
                    adapterError = MaxAdapterError.INVALID_CONFIGURATION;
                    break;
                case NETWORK_ERROR:
                    adapterError = MaxAdapterError.NO_CONNECTION;
                    break;
                case INTERNAL_ERROR:
                case CACHE_LIMIT_REACHED:
                    adapterError = MaxAdapterError.INTERNAL_ERROR;
                    break;
                case CREATIVE_RESOURCE_EXPIRED:
                    adapterError = MaxAdapterError.AD_EXPIRED;
                    break;
            }
            return new MaxAdapterError(adapterError.getErrorCode(),
                    adapterError.getErrorMessage(),
                    error.ordinal(),
                    error.name());
        }
    }


    /**
     * Forwards banner view events to the MAX ad view listener and also chooses the Smaato size for
     * a MAX format.
     */
    private class BannerViewListener implements BannerView.EventListener
    {
        private final MaxAdViewAdapterListener listener;

        BannerViewListener(MaxAdViewAdapterListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(BannerView bannerView)
        {
            log("Banner Ad loaded");

            // The creative id, when non-empty, goes to MAX in a one-entry bundle under
            // "creative_id"; otherwise the plain overload is used.
            String creativeId = bannerView.getCreativeId();
            if (TextUtils.isEmpty(creativeId) == false) {
                Bundle wrapperInfo = new Bundle(1);
                wrapperInfo.putString("creative_id", bannerView.getCreativeId());
                // The adapter's bannerView field is handed over, not the callback's view argument.
                listener.onAdViewAdLoaded(SmaatoApplovinMediationAdapter.this.bannerView, wrapperInfo);
            } else {
                listener.onAdViewAdLoaded(SmaatoApplovinMediationAdapter.this.bannerView);
            }
        }

        @Override
        public void onAdFailedToLoad(BannerView bannerView, BannerError bannerError)
        {
            log("Banner Ad failed to load with error: " + bannerError);

            // The Smaato error is converted with its ordinal and name kept, then reported to MAX
            // as a load failure.
            MaxAdapterError adapterError = toMaxError(bannerError);
            listener.onAdViewAdLoadFailed(adapterError);
        }

        @Override
        public void onAdImpression(BannerView bannerView)
        {
            log("Banner Ad displayed");

            // MAX's displayed event is tied to the Smaato impression callback, not to the moment
            // the view is attached.
            listener.onAdViewAdDisplayed();
        }

        @Override
        public void onAdClicked(BannerView bannerView)
        {
            log("Banner Ad clicked");

            listener.onAdViewAdClicked();
        }

        /**
         * Expiry is only logged; auto reload is off, so a new banner comes only from another
         * loadAdViewAd call.
         */
        @Override
        public void onAdTTLExpired(BannerView bannerView) {
            log("Banner Ad expired");
        }

        /**
         * BANNER maps to 320x50, MREC to 300x250 and LEADER to 728x90. Any other format, such as
         * CROSS_PROMO or a non-banner format, falls back to 300x250.
         */
        private BannerAdSize toAdSize(MaxAdFormat maxAdFormat)
        {
            log("Loading Banner MaxAdFormat: " + maxAdFormat.getLabel());

            if (maxAdFormat == MaxAdFormat.BANNER) {
                return BannerAdSize.XX_LARGE_320x50;
            } else if (maxAdFormat == MaxAdFormat.MREC) {
                return BannerAdSize.MEDIUM_RECTANGLE_300x250;
            } else if (maxAdFormat == MaxAdFormat.LEADER) {
                return BannerAdSize.LEADERBOARD_728x90;
            } else {
                return BannerAdSize.MEDIUM_RECTANGLE_300x250;
            }
        }

        /**
         * Same case list as the interstitial mapping, including AD_UNLOADED to INVALID_LOAD_STATE;
         * unlisted values remain UNSPECIFIED.
         */
        private MaxAdapterError toMaxError(BannerError error)
        {
            MaxAdapterError adapterError = MaxAdapterError.UNSPECIFIED;
            switch (error) {
                case NO_AD_AVAILABLE:
                    adapterError = MaxAdapterError.NO_FILL;
                    break;
                case INVALID_REQUEST:
                    adapterError = MaxAdapterError.INVALID_CONFIGURATION;
                    break;
                case NETWORK_ERROR:
                    adapterError = MaxAdapterError.NO_CONNECTION;
                    break;
                case INTERNAL_ERROR:
                case CACHE_LIMIT_REACHED:
                    adapterError = MaxAdapterError.INTERNAL_ERROR;
                    break;
                case CREATIVE_RESOURCE_EXPIRED:
                    adapterError = MaxAdapterError.AD_EXPIRED;
                    break;
                case AD_UNLOADED:
                    adapterError = MaxAdapterError.INVALID_LOAD_STATE;
                    break;
            }
            // The third-party code is the enum ordinal, so it depends on the order of the
            // BannerError constants.
            return new MaxAdapterError(adapterError.getErrorCode(),
                    adapterError.getErrorMessage(),
                    error.ordinal(),
                    error.name());
        }
    }
}
