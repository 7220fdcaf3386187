/*
 * Runs a web challenge in one of three ways: it launches an installed app, opens a URL in an
 * external browser, or loads the URL in an embedded WebView whose navigations decide the outcome.
 * onCreateView must create the WebView before startChallenge uses it, and onDestroyView releases
 * it. In the embedded case shouldOverrideUrlLoading checks each navigated URL against the goal,
 * abort and remove URLs and a set of special schemes. completeChallenge and closeChallenge turn
 * the component's completionType into a completion or a cancellation, and siteLoaded lets
 * onDismissNotFinished enforce a minimum viewing time.
 */
package de.zalvatra.app.challenges_v2.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import de.belvivel.log.Ln;
import de.zalvatra.app.challenges_v2.AChallengeImpl;
import de.zalvatra.app.challenges_v2.CompletionType;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;
import de.zalvatra.app.model.components.challenge.WebChallengeComponent;

public class WebChallengeImplOld extends AChallengeImpl {

    private WebView webView;
    private WebChallengeComponent web;
    private FrameLayout webViewContainer;
    /**
     * Zero means no page has finished loading yet; otherwise it holds the epoch milliseconds of
     * the first finished page.
     */
    private long siteLoaded = 0;


    @Override
    public void setChallenge(ChallengeComponent challenge) {
        super.setChallenge(challenge);
        web=challenge.getFirst(WebChallengeComponent.class);
    }

    @Override
    public void startChallenge() {


        if (!launchAndroidApp(web.playPackage, web.intent)) {

            String url = web.url;
            if (web.intent != null && !web.intent.toLowerCase().startsWith("open://") && web.intent.trim().length() > 0) {
                Ln.d("using intent instead of url");
                url = web.intent;
            }

            if (web.openExternally) {
                Ln.i("opening externally");
                // Opening externally counts as completion with forceOnBackStack set, because a
                // DEFAULT completionType resolves to ALWAYS here.
                completeChallenge(true);
                openUrlExternal(url);
            } else {

                webView.setBackgroundColor(Color.BLACK);
                webView.getSettings().setJavaScriptEnabled(true);
                // setMediaPlaybackRequiresUserGesture exists only from API 17, so this guard lets
                // media autoplay without calling it on older devices.
                if (android.os.Build.VERSION.SDK_INT > 16) {
                    webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                }
                webView.requestFocus(View.FOCUS_DOWN);

                // Focus is requested on touch down or up. Returning false leaves the event
                // unconsumed, so the WebView still handles the touch itself.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_UP:
                                if (!v.hasFocus()) {
                                    v.requestFocus();
                                }
                                break;
                        }
                        return false;
                    }
                });
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Only the first finished page is recorded, so later pages or redirects do
                        // not restart the minimum-time clock.
                        if(siteLoaded == 0) {
                            siteLoaded = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            final String url) {
                        // Returning true stops the WebView from loading the URL; handled becomes
                        // false only in the final branch, which lets the page load normally.
                        boolean handled = true;
                        if (AppModel.instance().isDebug)
                            Ln.i("should override - url: %s current goal url: %s", url, web.goalUrl);

                        // Matching uses substrings and the branches are tested in order, so a URL
                        // containing both the goal and the abort URL completes the challenge.
                        if (web.goalUrl != null && url != null && url.contains(web.goalUrl)) {
                            completeChallenge(false);
                        } else if (web.abortGoalUrl != null && url != null && url.contains(web.abortGoalUrl)) {
                            cancelChallenge();
                        } else if (web.removeGoalUrl != null && url != null && url.contains(web.removeGoalUrl)) {
                            cancelChallenge();
                            // After cancelling, the campaign id is published on
                            // removeCampaignFromStack.
                            AppModel.instance().removeCampaignFromStack.onNext(challenge.campaignId);
                        } else if (url.startsWith("mailto:")) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            context.startActivity(Intent.createChooser(i, "Email Senden"));
                        } else if (url.startsWith("tel:")) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            context.startActivity(i);
                        } else if (url.startsWith("market://")) {
                            // The default here is NEVER, so a store link cancels the challenge
                            // unless completionType was set to ALWAYS.
                            closeChallenge(true);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            context.startActivity(i);
                        } else if (url.startsWith("xhttp://") || url.startsWith("xhttps://")) {
                            closeChallenge(true, CompletionType.NEVER);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url.substring(1)));
                            context.startActivity(i);
                        } else if (url.startsWith("openandroidapp://")) {
                            // Removing the scheme prefix leaves the package name. On success
                            // launchAndroidApp has already completed the challenge; on failure the
                            // user sees an alert and the challenge is closed with the NEVER
                            // default.
                            String app = url.replace("openandroidapp://","");
                            if(!launchAndroidApp(app, "open://")) {
                                // alert
                                AlertDialog.Builder builder = new AlertDialog.Builder(webViewContainer.getContext());
                                builder.setMessage("Fehler: Der automatische Start der App hat leider nicht geklappt.")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", null);
                                final AlertDialog alert = builder.create();
                                alert.show();
                                closeChallenge(false);
                            }

                        } else {
                            handled = false;
                        }

                        return handled;
                    }
                });

                String androidid = "";
                if(getAndroidID() != null) androidid = getAndroidID();
                String adid = "";
                if(AppModel.instance().advertisingId != null) adid = AppModel.instance().advertisingId;
                // Every occurrence of each placeholder is replaced, using an empty string when an
                // id is unavailable. For example, "p?a=__ANDROID_ID__" with no id becomes "p?a=".
                String surl = url.replace("__ANDROID_ID__", androidid).replace("__ANDROID_ADID__", adid);

                webView.loadUrl(surl);
            }

        }
    }

    /**
     * Null or empty URLs are ignored, and the same placeholder substitution as for the embedded
     * load applies. Any exception from parsing the URL or starting the activity is printed and
     * swallowed.
     */
    private void openUrlExternal(String url) {
        try {
            if (url != null) {
                if (url.length() == 0) return;
                String androidid = getAndroidID() != null ? getAndroidID() : "";
                String adid = AppModel.instance().advertisingId != null ? AppModel.instance().advertisingId : "";
                String turl = url.replace("__ANDROID_ID__", androidid)
                        .replace("__ANDROID_ADID__", adid);

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(turl));
                context.startActivity(browserIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


        private boolean launchAndroidApp (String pkg, String intent){
            Ln.d("launchAndroidApp: %s : %s", pkg, intent);
            PackageManager pm = AppModel.instance().applicationContext.getPackageManager();
            Intent i;
            if (pm != null && pkg != null && !pkg.equals("")) {

                if (intent != null && intent.trim().equalsIgnoreCase("open://")) {


                    Ln.d("trying to launch " + pkg);

                    i = pm.getLaunchIntentForPackage(pkg);
                    if (i != null) {
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                    }

                    if (i == null) {
                        Ln.e("could not launch %s", pkg);
                    } else {
                        completeChallenge(true);
                        context.startActivity(i);
                        return true;
                    }
                } else {
                    Ln.e("TODO: launch app with specified intent %s", intent);
                }


            }
            return false;
        }

        /**
         * Creates a fresh container and WebView that fill the parent; startChallenge relies on
         * webView being set here.
         */
        @Override
        public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){


            webViewContainer = new FrameLayout(inflater.getContext());
            webView = new WebView(inflater.getContext());

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            webViewContainer.addView(webView, lp);

            return webViewContainer;
        }

        @Override
        public void onDestroyView () {
            // The WebView is destroyed and both references are cleared, so they cannot be used
            // after this until onCreateView runs again.
            super.onDestroyView();
            if (webView != null) {
                webView.destroy();
            }
            webView = null;
            webViewContainer = null;
        }

        public  String getAndroidID () {
            return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }

    public void completeChallenge(boolean forceOnBackStack) {
        completeChallenge(forceOnBackStack, CompletionType.ALWAYS);
    }

    /**
     * A DEFAULT completionType is overwritten on the component itself, so the first default
     * applied sticks for later calls. For example, DEFAULT with ALWAYS becomes ALWAYS and
     * completes, while NEVER cancels instead.
     */
    public void completeChallenge(boolean forceOnBackStack, CompletionType defaultCompletionType) {
        Ln.d("completionType " + web.completionType + ", default " + defaultCompletionType);
            if(web.completionType == CompletionType.DEFAULT) web.completionType = defaultCompletionType;
            if(web.completionType == CompletionType.NEVER) {
                cancelChallenge();
            } else {
                challenge.forceOnBackStack = forceOnBackStack;
                completeChallenge();
            }
    }

    public void closeChallenge(boolean forceOnBackStack) {
        closeChallenge(forceOnBackStack, CompletionType.NEVER);
    }

    /**
     * This is the inverse of completeChallenge: only ALWAYS completes, and anything else,
     * including DEFAULT resolved to NEVER, cancels.
     */
    public void closeChallenge(boolean forceOnBackStack, CompletionType defaultCompletionType) {
        Ln.d("completionType " + web.completionType + ", default " + defaultCompletionType);
        if(web.completionType == CompletionType.DEFAULT) web.completionType = defaultCompletionType;
        if(web.completionType == CompletionType.ALWAYS) {
            challenge.forceOnBackStack = forceOnBackStack;
            completeChallenge();
        } else {
            cancelChallenge();
        }
    }

    @Override
    public boolean onDismissNotFinished() {
        Ln.d("dismiss not finished");

        // A negative minTime disables the limit. Otherwise a page must have loaded and at least
        // minTime milliseconds must have passed: with minTime 5000, a dismissal 3000 ms after the
        // first load cancels, while one after 6000 ms completes. If no page ever loaded, the
        // challenge cancels.
        if (web.minTime < 0 || (siteLoaded != 0 && System.currentTimeMillis() - siteLoaded >= web.minTime)) {
            // no minimum time or min time reached
            completeChallenge(false);
        } else {
            // interrupted during minimum time
            cancelChallenge();
        }
        // Always reports the dismissal as handled after deciding between complete and cancel.
        return true;
    }

    }
