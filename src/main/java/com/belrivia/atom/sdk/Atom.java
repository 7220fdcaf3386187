/*
 * Gates and runs the SDK startup. start first checks location-based consent. startAtom then opens
 * the local database and reads stored history, and only after that fetches the remote
 * configuration. If the configuration allows starting, it computes matching cohorts, may report
 * session history with the matched ids, and starts the modules before reporting success. Static
 * fields carry state from this path to later public calls: the key and session id for
 * sendStartupData, the last configuration for updateCalculatedCohorts and getTotalCohorts, and the
 * cohort list read by getCalculatedCohorts. Most steps finish inside callbacks, and on some paths
 * the listener is never called.
 */
package com.belrivia.atom.sdk;

import a.AtomException;
import a.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import c.ServiceLocator;

import com.belrivia.atom.sdk.consent.ConsentCountryChecker;
import com.belrivia.atom.sdk.consent.GDPRLocationDetector;
import com.belrivia.atom.sdk.consent.LGPDLocationDetector;
import com.belrivia.atom.sdk.consent.TCFApi;
import com.belrivia.atom.sdk.consent.locationaware.DnsLookupImpl;
import com.belrivia.atom.sdk.consent.locationaware.SimInfoImpl;
import com.belrivia.atom.sdk.consent.locationaware.TzSettingsImpl;
import com.belrivia.atom.sdk.database.AtomDB;
import com.belrivia.atom.sdk.database.History;
import com.belrivia.atom.sdk.models.AtomAdParameters;
import com.belrivia.atom.sdk.models.UserSessionData;
import com.belrivia.atom.sdk.models.config.ConfigCohort;
import com.belrivia.atom.sdk.models.config.ConfigRequest;
import com.belrivia.atom.sdk.models.config.Configuration;
import com.belrivia.atom.sdk.models.start.SessionModel;
import com.belrivia.atom.sdk.models.start.SessionStartupData;
import com.belrivia.atom.sdk.models.start.SessionStartupModel;
import com.belrivia.atom.sdk.models.start.StartupRequestData;
import com.belrivia.atom.sdk.utils.Consumer;

import d.HttpClient;

import e.AtomSdkRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class Atom {

    private static final String CLASS_NAME = "Atom";
    /**
     * Set by each startAtom that gets past the already-running check, and read by sendStartupData.
     * It stays null until the first start passes the consent checks.
     */
    private static String apikey;
    /**
     * Session id for the current start: a random UUID, a colon, then the epoch milliseconds at
     * start time.
     */
    private static String sSID;
    /**
     * Holds whatever the last fetch's onSuccess received, which may be null or a configuration
     * whose shouldStart is false. updateCalculatedCohorts and getTotalCohorts read it.
     */
    private static Configuration atomConfiguration;
    /**
     * Replaced by each configuration fetch, startup send and impression send, rather than reused
     * between them.
     */
    private static AtomSdkRepository mAtomSdkRepository;
    private static List<ConfigCohort> calculatedCohorts;

    /**
     * Callback to notify the caller about successful start.
     */
    public interface AtomInitialisationListener {
        /**
         * Raised when the SDK initialisation is finished successfully or not.
         * Check the params to get more details.
         *
         * @param isSuccessful is true if the SDK started successfully.
         *                     Otherwise, is false.
         */
        void onInitialised(boolean isSuccessful);
    }

    /**
     * Callback to notify the caller about successful stop.
     */
    public interface AtomStopListener {
        /**
         * Raised when the SDK stopped with success or not.
         *
         * @param isSuccessful is true if the SDK stopped successfully.
         *                     Otherwise, is false.
         */
        void onStopped(boolean isSuccessful);
    }

    /**
     * The method starts both ATOM SDK and ATOM modules based on the parameters repectively.
     *
     * @param context to create the shared preferences
     */
    public static void start(Context context, boolean testingEnvironment) {
        start(context, getAppPackageName(context), testingEnvironment, null);
    }

    /**
     * The method starts both ATOM SDK and ATOM modules based on the parameters repectively.
     *
     * @param context to create the shared preferences
     */
    public static void start(Context context, boolean testingEnvironment, AtomInitialisationListener listener) {
        start(context, getAppPackageName(context), testingEnvironment, listener);
    }

    /**
     * The method starts both ATOM SDK and ATOM modules based on the parameters repectively.
     *
     * @param context  to create the shared preferences
     * @param key      of the cDMP server to be used
     * @param listener for {@link AtomInitialisationListener}
     */
    public static void start(Context context, String key, boolean testingEnvironment, AtomInitialisationListener listener) {

        // Both guards return without calling the listener, so a caller waiting on it gets no
        // answer for a null context or key.
        if (context == null) return;
        if (key == null) return;

        // A single country checker, fed by SIM, time-zone and DNS sources, is shared by both
        // detectors below.
        ConsentCountryChecker consentCountryChecker = getConsentCountryChecker(context);

        LGPDLocationDetector lgpdLocationDetector = new LGPDLocationDetector(consentCountryChecker);
        GDPRLocationDetector gdprLocationDetector = new GDPRLocationDetector(consentCountryChecker);

        // GDPR is tested first, so when both detectors report true only the TCF branch runs and
        // the US privacy string is never read.
        boolean is_gdpr = gdprLocationDetector.isSubjectToLocationAware();
        boolean is_lgpd = lgpdLocationDetector.isSubjectToLocationAware();

        // Consent strings are read from the SDK's own private preferences file named here.
        SharedPreferences mPrefs = context.getSharedPreferences("atom_prefs", Context.MODE_PRIVATE);

        if (is_gdpr) {
            final String tcfString = mPrefs.getString("IABTCF_TCString", null);

            final TCFApi tcfApi = new TCFApi(tcfString);

            final boolean hasVendorConsent = tcfApi.isVendorConsentGiven(512);
            final boolean hasPurposeOneConsent = tcfApi.isPurposeConsentGiven(1);
            final boolean hasPurpose3Consent = tcfApi.isPurposeConsentGiven(3);

            // Startup needs the vendor consent and both purpose consents. Lacking any one of the
            // three fails the check, which logs, reports false and returns before any database or
            // network work.
            boolean hasLegitimateApi = hasPurposeOneConsent && hasPurpose3Consent;

            if (!hasVendorConsent || !hasLegitimateApi) {
                Logger.e(CLASS_NAME, "Cannot start ATOM due to the failed GDPR compliance check.");
                if (listener != null) {
                    listener.onInitialised(false);
                }
                return;
            }
        } else if (is_lgpd) {
            final String usPrivacyString = mPrefs.getString("IABUSPrivacy_String", null);

            // Rejects a missing, empty or wrongly sized string before charAt(2) runs, so that
            // index is always in range below.
            if (TextUtils.isEmpty(usPrivacyString) || usPrivacyString.length() != 4) {
                Logger.e(CLASS_NAME, "Cannot start ATOM due to the failed CCPA compliance check.");
                if (listener != null) {
                    listener.onInitialised(false);
                }

                return;
            }

            // The third character is compared without regard to case. For example "1YYN" has 'Y'
            // at index 2 and stops startup, while "1YNN" continues to startAtom.
            boolean optedOut = Character.toUpperCase(usPrivacyString.charAt(2)) == 'Y';

            if (optedOut) {
                Logger.e(CLASS_NAME, "Cannot start ATOM due to the failed CCPA compliance check.");
                if (listener != null) {
                    listener.onInitialised(false);
                }
                return;
            }
        }

        // Reached when neither detector applies or when the chosen branch's checks all pass.
        startAtom(context, key, testingEnvironment, listener);
    }

    private static ConsentCountryChecker getConsentCountryChecker(Context context) {

        return new ConsentCountryChecker(context, new SimInfoImpl(context), new TzSettingsImpl(context),
                new DnsLookupImpl());
    }

    /***
     * stops the ATOM to perform any activity.
     */
    public static void stop(AtomStopListener listener) {
        // The listener receives true when already stopped; otherwise it receives the value passed
        // to the stop callback.
        if (AtomManager.isStopped()) {
            if (listener != null) {
                listener.onStopped(true);
            }
        } else {
            AtomManager.stop(isStopped -> {
                if (listener != null) {
                    listener.onStopped(isStopped);
                }
            });
        }
    }

    private static void startAtom(Context context, String key, boolean testingEnvironment, AtomInitialisationListener listener) {
        /* nothing to do while the SDK is already running */
        if (!AtomManager.isStopped()) {
            // Returns without calling the listener, so a second start while running gives no
            // callback.
            return;
        }

        // Each start builds a fresh id, so a restart does not reuse the previous session id.
        final String ssID = UUID.randomUUID().toString() + ":" + System.currentTimeMillis();

        // Stored before any asynchronous step so sendStartupData, which runs later, can see them.
        // It reports false while either is null.
        Atom.apikey = key;
        Atom.sSID = ssID;

        try {
            // The database is initialised before the history read is queued. The offset-check
            // result is only logged here.
            AtomDB.initialise(testingEnvironment, context, isOffsetCheckTaskCompleted
                    -> Logger.d(CLASS_NAME, "isOffsetCheckTaskCompleted: " + isOffsetCheckTaskCompleted));
            // The rest of startup runs inside this history callback, so nothing after it happens
            // until the stored history has been read.
            AtomDB.getHistory(history -> initAndLoadConfigs(key, ssID, history, listener, context));
        } catch (AtomException e) {
            // Only an AtomException thrown by these two calls lands here. Failures inside the
            // callback chain report through their own paths.
            Logger.e(CLASS_NAME, "Error starting Atom SDK: " + e.getMessage());

            if (listener != null) {
                listener.onInitialised(false);
            }
        }
    }

    /**
     * Method for cohort calculation
     *
     * @param configuration received from the APIs
     * @param history       from the events table
     * @return calculated cohorts
     */
    private static List<ConfigCohort> calculateCohorts(
            Configuration configuration,
            History history,
            boolean isRegularSchedule,
            Context context
    ) {
        /*  Return the cohorts which matches the configuration */
        List<ConfigCohort> matchedCohorts = new ArrayList<>();
        // A null configuration yields an empty list and skips both the latch and the database
        // write below.
        if (configuration == null) return matchedCohorts;

        /* Set the countdown latch for the asynchronous calculation of cohorts */
        CountDownLatch countDownLatch = new CountDownLatch(configuration.cohorts().size());

        try {
            for (ConfigCohort cohort : configuration.cohorts()) {
                cohort.setContext(context);

                // Branches are tested in order, and every branch counts the latch down for its
                // cohort. Signal, ML-with-model, event and fallback cohorts count down at once,
                // and of these only signal cohorts can be added. History and app-based cohorts
                // count down inside their callbacks.
                if (cohort.isSignal()) {
                    if (cohort.matchesSignals(cohort.getThreshold())) {
                        synchronized (matchedCohorts) {
                            Logger.d(CLASS_NAME, "Signal cohort added " + cohort.getName());
                            matchedCohorts.add(cohort);
                        }
                    }
                    Logger.d(CLASS_NAME, "Signal Countdown called: " + cohort.getName());
                    countDownLatch.countDown();
                } else if (cohort.isML() && cohort.getMlModel() != null) {
                    countDownLatch.countDown();
                } else if (cohort.isEvent()) {
                    Logger.d(CLASS_NAME, "Event Countdown called: " + cohort.getName());
                    countDownLatch.countDown();
                } else if (history != null && !cohort.isEvent() && cohort.getHistory() != null) {
                    cohort.matches(history, result -> {
                        if (result) {
                            // Callbacks may finish on other threads, so adds to the shared list
                            // are synchronized on the list itself.
                            synchronized (matchedCohorts) {
                                Logger.d(CLASS_NAME, "History cohort added " + cohort.getName());
                                matchedCohorts.add(cohort);
                            }
                        }
                        Logger.d(CLASS_NAME, "History Countdown called: " + cohort.getName());
                        countDownLatch.countDown();
                    });
                } else if (cohort.isAppsBasedClassification()) {
                    cohort.matchesInstalledApps(context, result -> {
                        if (result) {
                            synchronized (matchedCohorts) {
                                Logger.d(CLASS_NAME, "App based cohort added " + cohort.getName());
                                matchedCohorts.add(cohort);
                            }
                        }
                        Logger.d(CLASS_NAME, "App based Countdown called: " + cohort.getName());
                        countDownLatch.countDown();
                    });
                } else {
                    Logger.d(CLASS_NAME, "Other Countdown called: " + cohort.getName());
                    countDownLatch.countDown();
                }
            }
        } catch (Exception e) {
            Logger.e(CLASS_NAME, e.getMessage());
            // Drains the latch so the await below cannot block on cohorts the loop never reached.
            // Matches found before the exception are kept.
            while (countDownLatch.getCount() > 0) {
                countDownLatch.countDown();
            }
        }

        try {
            // Blocks the calling thread until every cohort has counted down. With no cohorts the
            // count starts at zero, and this returns at once.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // On interruption the method goes on to store and return whatever has matched so far.
            Logger.e(CLASS_NAME, e.getMessage());
        }

        // The store runs asynchronously and its result is only logged, so the returned list does
        // not wait for it.
        AtomDB.insertOrUpdateMatchedCohorts(
                matchedCohorts,
                isSuccess -> Logger.d(CLASS_NAME, "Cohorts data stored in db: " + isSuccess)
        );

        return matchedCohorts;

    }

    /**
     * Called only from the history callback queued in startAtom, with that start's key and session
     * id.
     */
    private static void initAndLoadConfigs(String key, String sSID, History history, AtomInitialisationListener listener, Context context) {
        /* Initialise the AtomManager objects */
        AtomManager.initialise();
        /* load the configurations from the server */
        loadConfiguration(key, sSID, history, listener, context);
    }


    /**
     * Method to load the configurations
     * <p>
     * Description - Load the configurations from the server and finalise the startup
     *
     * @param sSID   current session id
     */
    private static void loadConfiguration(String apiKey, String sSID, final History history, AtomInitialisationListener listener, Context context) {

        // A new client and repository are built on each call, and the shared field is overwritten.
        ServiceLocator serviceLocator = ServiceLocator.builder().build();
        HttpClient httpClient = new HttpClient(serviceLocator);

        /* configure the repositories */
        mAtomSdkRepository = new AtomSdkRepository(httpClient);

        // The request carries the session id created in startAtom for this start.
        ConfigRequest request = new ConfigRequest("YOUR_ATOM_API_KEY", "0", sSID);

        try {
            mAtomSdkRepository.fetchConfiguration(request, new AtomSdkRepository.ConfigCallback() {
                @Override
                public void onSuccess(Configuration camCohortsConfig) {

                    /* store the configurations in the local memory */
                    atomConfiguration = camCohortsConfig;

                    // A null configuration still goes to finaliseStartup, which returns at once
                    // without calling the listener. When shouldStart is false the manager is
                    // stopped instead, also with no listener call.
                    if (camCohortsConfig == null || camCohortsConfig.shouldStart()) {
                        finaliseStartup(camCohortsConfig, history, listener, context);
                    } else {
                        AtomManager.stop((AtomStopListener) null);
                        return;
                    }
                    /* Print configurations in debug logs */
                    if (camCohortsConfig != null) {
                        // Inside the anonymous callback getClass() names the callback class, so
                        // this log tag differs from CLASS_NAME.
                        Logger.d(getClass().getSimpleName(), camCohortsConfig.toString());
                    }
                    Logger.d(getClass().getSimpleName(), "onConfigurationFetched Configuration fetched");

                }

                @Override
                public void onFailure(AtomException ex) {
                    /* notify the caller about the failure during start */
                    if (listener != null) {
                        listener.onInitialised(false);
                    }

                    Logger.e(CLASS_NAME, ex.getMessage());

                    AtomManager.stop((AtomStopListener) null);
                }
            });
        } catch (Exception exception) {
            // Catches only exceptions thrown synchronously by fetchConfiguration. Unlike
            // onFailure, this path does not stop the manager.
            Logger.e(CLASS_NAME, exception.getMessage());

            if (listener != null) {
                listener.onInitialised(false);
            }
        }
    }

    /**
     * Finalise the SDK startup and calcualte cohorts.
     *
     * @param configuration @nullable The configuration received from the server
     * @param history       @nullable The history of matched cohorts
     * @param listener      @nullable The listener
     */
    private static void finaliseStartup(Configuration configuration,
                                        History history,
                                        AtomInitialisationListener listener,
                                        Context context) {
        if (configuration == null) return;

        Logger.d(CLASS_NAME, "Cohorts found from server: " + configuration.cohorts().size());
        // Cohort calculation blocks here until every cohort is resolved, so the listener below is
        // called only after matching ends.
        final List<ConfigCohort> matchedCohorts = calculateCohorts(configuration, history, false, context);

        /* Send the startup data to the server if enabled in the configuration */
        if (configuration.sendHistoryOnStart()) {
            /* collect the ids of the matched cohorts */
            List<Integer> listOfIds = new ArrayList<>();
            // Only ids of matched cohorts are sent, in the order they were added, which for
            // callback-based cohorts is completion order.
            for (ConfigCohort config : matchedCohorts) {
                listOfIds.add(config.getId());
            }
            // The send's outcome is only logged; the listener reports success whatever this call's
            // result.
            sendStartupData(getStartupData(history), listOfIds,
                    startupCallback -> Logger.d(CLASS_NAME, "Is Startup data sent. " + startupCallback));
        }

        // Modules start only after cohorts are calculated and any startup send has been issued.
        AtomManager.startModules(context);

        if (listener != null) {
            listener.onInitialised(true);
        }
    }

    private static SessionStartupModel getStartupData(History history) {
        // A null history counts as no sessions, giving a model with count 0, seconds 0 and an
        // empty session list.
        List<UserSessionData> userSessionDBS = history != null ? history.getUserSessionDBS() : new ArrayList<>();
        SessionStartupModel.Builder builder = SessionStartupModel.builder();
        List<SessionModel> listSessions = new ArrayList<SessionModel>();
        int totalUsgCount = 0;
        int totalSeconds = 0;
        // Totals and per-session entries come from the same rows. For example, rows (3 uses, 120
        // s) and (2 uses, 30 s) give count 5, seconds 150 and two session models.
        for (UserSessionData item : userSessionDBS) {
            totalUsgCount = totalUsgCount + item.getUsageCount();
            totalSeconds = totalSeconds + item.getUsageSeconds();

            SessionModel.Builder sessionModel = SessionModel.builder();
            sessionModel.setCount(item.getUsageCount());
            sessionModel.setSeconds(item.getUsageSeconds());
            listSessions.add(sessionModel.build());
        }
        builder.setCount(totalUsgCount);
        builder.setSeconds(totalSeconds);
        builder.setSessions(listSessions);

        return builder.build();
    }

    private static void sendStartupData(SessionStartupModel userSessionDBS, List<Integer> matchedCohortIds, final Consumer<Boolean> callback) {
        try {
            // Reports false before startAtom has set the key and session id, or when either
            // argument is null.
            if (userSessionDBS == null || matchedCohortIds == null || apikey == null || sSID == null) {
                if (callback != null) {
                    callback.accept(false);
                }
                return;
            }

            ServiceLocator serviceLocator = ServiceLocator.builder().build();
            HttpClient httpClient = new HttpClient(serviceLocator);
            mAtomSdkRepository = new AtomSdkRepository(httpClient);
            StartupRequestData.Builder builder = StartupRequestData.builder();
            SessionStartupData.Builder startupSessionBuilder = SessionStartupData.builder();
            startupSessionBuilder.setCohorts(matchedCohortIds);
            // The history model is rebuilt field by field from the given one, then nested in the
            // startup data together with the cohort ids.
            SessionStartupModel.Builder sessionStartupModel = SessionStartupModel.builder();
            sessionStartupModel.setCount(userSessionDBS.count());
            sessionStartupModel.setSeconds(userSessionDBS.seconds());
            sessionStartupModel.setSessions(userSessionDBS.sessions());
            startupSessionBuilder.setHistory(sessionStartupModel.build());
            StartupRequestData startupRequestData = builder.setApiKey("YOUR_ATOM_API_KEY").
                    setSSID(sSID).
                    setSessionStartup(startupSessionBuilder.build()).build();

            try {
                // onSuccess reports true whatever value the result carries, and onFailure's
                // message is dropped.
                mAtomSdkRepository.sendStartupData(startupRequestData, new AtomSdkRepository.StartupCallback() {
                    @Override
                    public void onSuccess(Boolean receivedResult) {

                        if (callback != null) {
                            callback.accept(true);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (callback != null) {
                            callback.accept(false);
                        }
                    }
                });
            } catch (Exception startupException) {
                // The inner catch covers synchronous errors from the send call and the outer one
                // covers building the request. Both report false.
                Logger.e("Atom", "Error executing startup api " + startupException.getMessage());

                if (callback != null) {
                    callback.accept(false);
                }
            }

        } catch (Exception ex) {
            Logger.e("Atom", "Error executing startup api " + ex.getMessage());
            if (callback != null) {
                callback.accept(false);
            }
        }
    }

    /**
     * The app's package name, the key the two overloads without a key start with; null for a null
     * context, on which start returns silently.
     */
    private static String getAppPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    /**
     * Update calculated cohorts asynchronously in background thread.
     */
    public static void updateCalculatedCohorts(boolean testingEnvironment, Context context) {
        Logger.d(CLASS_NAME, "updateCalculatedCohorts called");

        try {
            // Expired event-based cohorts are cleaned up first, and a failure there is only logged
            // so recalculation still runs.
            AtomDB.cleanupExpiredEventsBasedCohorts(testingEnvironment);
        } catch (Exception e) {
            Logger.w(CLASS_NAME, e.getMessage());
        }

        // The local copy gives the lambda a variable it can capture and fixes the configuration
        // used for this run.
        Configuration configuration = atomConfiguration;

        // Does nothing until a fetch has stored a non-null configuration.
        if (configuration == null) return;

        try {
            // The field is assigned inside the callback, so it may still hold the previous list
            // when this method returns.
            AtomDB.getHistory(history ->
                    calculatedCohorts = Atom.calculateCohorts(configuration, history, false, context));
        } catch (Exception e) {
            Logger.w(CLASS_NAME, e.getMessage());
            // Without history, history cohorts fall through to the app-based or fallback branch in
            // calculateCohorts and are judged there.
            calculatedCohorts = Atom.calculateCohorts(configuration, null, false, context);
        }

    }

    /**
     * Method to return the calculated cohorts
     *
     * @return calculatedCohorts
     */
    public static List<ConfigCohort> getCalculatedCohorts() {
        // Null until the first updateCalculatedCohorts run completes, because startup's own
        // calculation does not assign this field.
        return calculatedCohorts;
    }

    public static int getTotalCohorts() {
        if (atomConfiguration != null) {
            // Counts every configured cohort, matched or not. It gives 0 before any fetch succeeds
            // and after one that returned null.
            return atomConfiguration.cohorts().size();
        }

        return 0;
    }

    /**
     * Publish impression data to server.
     *
     * @param atomAdData Advertisement related information that has been recorded on an impression.
     */
    public static void impressionFired(AtomAdParameters atomAdData) {

        // A null parameter set is ignored, and exceptions thrown synchronously by the send are
        // logged as warnings.
        if (atomAdData == null) return;

        try {
            sendImpressionsData(atomAdData);
        } catch (Exception e) {
            Logger.w(CLASS_NAME, e.getMessage());
        }
    }

    /**
     * Unlike impressionFired, it has no null check and lets exceptions from the send reach its
     * caller.
     */
    public static void sendImpressionsData(AtomAdParameters atomAdData) {
        ServiceLocator serviceLocator = ServiceLocator.builder().build();
        HttpClient httpClient = new HttpClient(serviceLocator);
        mAtomSdkRepository = new AtomSdkRepository(httpClient);

        // This local tag shadows the static one and holds the fully qualified class name.
        final String CLASS_NAME = Atom.class.getName();

        // Only the outcome is logged; the caller receives no result.
        mAtomSdkRepository.sendImpressions(atomAdData, isSuccess -> {
           if (isSuccess) {
               Logger.d(CLASS_NAME, "sendImpressionsData Impressions event data sent successfully");
           } else {
               Logger.e(CLASS_NAME, "sendImpressionsData Error during sending impressions event data to the back-end");
           }
        });
    }
}
