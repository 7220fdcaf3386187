/*
 * Runs a JavaScript string inside an isolated JavaScript engine and turns JSON console output from
 * that script into typed callbacks. On API 26 and up, initialiseJS opens a Jetpack
 * JavaScriptSandbox asynchronously. On older versions it builds a hidden WebView on the UI thread.
 * Both engines send console.log text through handleConsoleMessage to a weakly held MessageHandler.
 * Later evaluations only work once one of the async setups has set jsIsolate or fallbackWebview.
 * The volatile isCleanedUp flag makes every entry point a no-op after cleanup().
 */
package com.belrivia.atom.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.javascriptengine.JavaScriptIsolate;
import androidx.javascriptengine.JavaScriptSandbox;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.belrivia.atom.sdk.AtomLogger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JavaScriptManager {

    /**
     * Both engine fields are set in the sandbox's onSuccess callback, so they stay null until the
     * async connection finishes.
     */
    private JavaScriptSandbox jsSandbox;
    private JavaScriptIsolate jsIsolate;
    private Handler periodicHandler;
    private String jsScript;
    private WebView fallbackWebview;
    /**
     * Held weakly, so if the caller keeps no strong reference of its own, messages are dropped
     * once the handler is collected.
     */
    private WeakReference<MessageHandler> messageHandlerRef;
    /**
     * Volatile because it is read from background executor callbacks and UI-thread runnables as
     * well as the calling thread.
     */
    private volatile boolean isCleanedUp = false;

    public interface MessageHandler {
        void handleMessage(String type, String payload);
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandlerRef = handler != null ? new WeakReference<>(handler) : null;
    }

    private MessageHandler getMessageHandler() {
        return messageHandlerRef != null ? messageHandlerRef.get() : null;
    }

    // Evaluates code with the Jetpack isolate if available, otherwise with the fallback WebView
    public void evaluateJavaScriptCode(String scriptString){
        if (isCleanedUp) {
            AtomLogger.errorLog("JetpackJS", "Cannot evaluate code: JavaScriptManager is cleaned up");
            return;
        }

        // The isolate is preferred when both engines exist. If initialisation has not finished
        // yet, the call does nothing and logs nothing.
        if (jsIsolate != null) {
            evaluateJavaScriptCodeWithJetpackJS(scriptString);
        } else if (fallbackWebview != null) {
            evaluateWithWebView(scriptString);
        }
    }

    private void evaluateJavaScriptCodeWithJetpackJS(String scriptString){
        if (!isCleanedUp && jsIsolate != null) {
            try{
                AtomLogger.infoLog("JetpackJS", "Evaluating JS code: " + scriptString);

                // Evaluation is async, and the result or error is only logged on the background
                // executor. Callers get no result back.
                ListenableFuture<String> future = jsIsolate.evaluateJavaScriptAsync(scriptString);
                Futures.addCallback(future, new FutureCallback<String>() {
                    @Override
                    public void onSuccess(@Nullable String result) {
                        AtomLogger.infoLog("JetpackJS", "JS code evaluated successfully with JetpackJS.  Result: " + result);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        AtomLogger.errorLog("JetpackJS", "JS code evaluation failed: " + t.getMessage());
                    }
                }, Threads.getBackgroundExecutor());
            } catch (Exception e) {
                AtomLogger.errorLog("JetpackJS", "Error evaluating JavaScript code: " + e.getMessage());
            }
        }
    }

    private void evaluateWithWebView(String scriptString){
        if (!isCleanedUp && fallbackWebview != null) {
            try {
                // The WebView is posted to the UI thread because WebView methods must be called on
                // the thread that created it.
                Threads.runOnUiAsync(() -> {
                    AtomLogger.infoLog("JetpackJS", "Evaluating JS code with Webview: " + scriptString);

                    fallbackWebview.evaluateJavascript(scriptString, result -> {
                        AtomLogger.infoLog("JetpackJS", "Result: " + result);
                    });
                });
            } catch (Exception e) {
                AtomLogger.errorLog("JetpackJS", "Error executing with Webview: " + e.getMessage());
            }
        }
    }

    public void initialiseJS(Context applicationContext, String scriptString) {
        if (isCleanedUp) {
            AtomLogger.errorLog("JetpackJS", "Cannot initialize: JavaScriptManager is cleaned up");
            return;
        }

        // The script is stored so that startPeriodicExecution can replay it later.
        this.jsScript = scriptString;
        // Build.VERSION_CODES.O is API 26. Below it the Jetpack sandbox path is skipped and the
        // WebView is used directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            initialiseJetpackAndEvaluateJS(applicationContext, scriptString);
        }
        else{
            initialiseWebViewAndEvaluateJS(applicationContext.getApplicationContext(), scriptString);
        }
    }

    private void initialiseJetpackAndEvaluateJS(Context applicationContext, String scriptString){
        try {
            ListenableFuture<JavaScriptSandbox> jsSandboxFuture =
                    JavaScriptSandbox.createConnectedInstanceAsync(applicationContext);

            Futures.addCallback(jsSandboxFuture,
                    new FutureCallback<JavaScriptSandbox>() {
                        @Override
                        public void onSuccess(JavaScriptSandbox jsSandbox) {
                            try {
                                // Cleanup can run while the connection is still pending. The newly
                                // created sandbox is closed here so it does not outlive the
                                // manager.
                                if (isCleanedUp) {
                                    jsSandbox.close();
                                    return;
                                }
                                JavaScriptManager.this.jsSandbox = jsSandbox;
                                jsIsolate = jsSandbox.createIsolate();

                                // Without console messaging support, the script still runs, but no
                                // messages reach the MessageHandler.
                                if (jsSandbox.isFeatureSupported(
                                        JavaScriptSandbox.JS_FEATURE_CONSOLE_MESSAGING)) {
                                    jsIsolate.setConsoleCallback(
                                            consoleMessage -> handleConsoleMessage(consoleMessage.getMessage()));
                                    AtomLogger.infoLog("JetpackJS", "Console callback set successfully");
                                } else {
                                    AtomLogger.errorLog("JetpackJS", "Console messaging not supported");
                                }

                                ListenableFuture<String> jsResult = jsIsolate.evaluateJavaScriptAsync(scriptString);
                                jsResult.addListener(
                                        () -> {
                                            AtomLogger.infoLog("JetpackJS",
                                                    "JS Execution finished.");
                                        }, Threads.getBackgroundExecutor());

                            } catch (Exception e) {
                                AtomLogger.errorLog("JetpackJS", "Error during JS setup: " + e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            AtomLogger.errorLog("JetpackJS", "Failed to initialize JavaScriptSandbox.  " + t);
                        }
                    }, Threads.getBackgroundExecutor()
            );
        } catch (Exception e) {
            // The WebView fallback is only tried when the sandbox call throws synchronously and
            // the manufacturer is exactly "Amazon". Async failures only reach onFailure, which
            // just logs.
            AtomLogger.errorLog("JavaScriptManager", "Error initialising JetpackJS: " + e.getMessage() + "attempting Webview based execution");

            if(Build.MANUFACTURER.equals("Amazon")){
                initialiseWebViewAndEvaluateJS(applicationContext.getApplicationContext(), scriptString);
            }
        }
    }

    private void initialiseWebViewAndEvaluateJS(Context applicationContext, String js){
        try {
            Threads.runOnUiAsync(() -> {
                // This check runs on the UI thread when the runnable executes, not when it is
                // posted, so a cleanup in between prevents the WebView from being created.
                if (isCleanedUp) {
                    return;
                }
                fallbackWebview = new WebView(applicationContext);

                // Initialize WebView.
                WebSettings webSettings = fallbackWebview.getSettings();
                webSettings.setJavaScriptEnabled(true);
                fallbackWebview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        handleConsoleMessage(consoleMessage.message());
                        // Returning true marks the console message as handled by this client.
                        return true;
                    }
                });
                fallbackWebview.evaluateJavascript(js, result -> {
                    AtomLogger.infoLog("JetpackJS", "JS Execution finished with Webview. Result: " + result);
                });
            });
        }
        catch (Exception e) {
            AtomLogger.errorLog("JavaScriptManager", "Error running JS with Webview: " + e.getMessage());
        }
    }

    /**
     * Only messages starting with "{" are parsed. For example, {"type":"close","payload":"x"}
     * calls handleMessage("close","x"), while plain log text is only logged.
     */
    private void handleConsoleMessage(String message){
        try {
            AtomLogger.infoLog("JetpackJS", "Console message: " + message);

            if (message != null && message.startsWith("{")) {
                JSONObject data = new JSONObject(message);
                String type = data.optString("type");
                // A missing payload becomes "". A non-string value, such as a nested object, is
                // passed as its string form.
                String payload = data.optString("payload", "");

                // A missing or empty type drops the message, because optString returns "" in that
                // case.
                if (!type.isEmpty()) {
                    MessageHandler handler = getMessageHandler();
                    if (handler != null) {
                        handler.handleMessage(type, payload);
                    }
                }
            }
        } catch (Exception e) {
            AtomLogger.errorLog("JavaScriptManager", "Error parsing console message: " + e.getMessage());
        }
    }

    /**
     * Any pending run is cancelled and the Handler is recreated first, so repeated calls never
     * stack callbacks.
     */
    public void startPeriodicExecution(int seconds) {
        stopPeriodicExecution();

        if (periodicHandler == null) {
            periodicHandler = new Handler(Looper.getMainLooper());
        }

        // The interval has a floor of 10 seconds. For example, seconds=3 gives 10000 ms and
        // seconds=30 gives 30000 ms. The int result is widened to long by 1000L.
        long intervalMs = Math.max(10, seconds) * 1000L;
        // Posts exactly one delayed evaluation of the stored script, and nothing here posts it
        // again. It goes through evaluateJavaScriptCode, so it is skipped if cleanup has run or no
        // engine is ready.
        periodicHandler.postDelayed(() -> {
            if (jsScript != null && !jsScript.isEmpty()) {
                evaluateJavaScriptCode(jsScript);
            }
        }, intervalMs);
    }

    public void stopPeriodicExecution() {
        if (periodicHandler != null) {
            // A null token removes every callback and message this Handler posted.
            periodicHandler.removeCallbacksAndMessages(null);
            periodicHandler = null;
        }
    }

    public void cleanup() {

        // The isolate is closed before the sandbox that created it.
        if (jsIsolate != null) {
            try {
                jsIsolate.close();
            } catch (Exception e) {
                AtomLogger.errorLog("JetpackJS", "Error closing isolate: " + e.getMessage());
            }
        }

        if (jsSandbox != null) {
            try {
                jsSandbox.close();
            } catch (Exception e) {
                AtomLogger.errorLog("JetpackJS", "Error closing sandbox: " + e.getMessage());
            }
        }

        if (fallbackWebview != null) {

            // WebView teardown is posted to the main looper because WebView methods must be called
            // on its thread. The field is checked again inside because it is only nulled when this
            // runnable runs.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (fallbackWebview != null) {

                    try {
                        fallbackWebview.stopLoading();
                    } catch (Exception e) {
                        AtomLogger.errorLog("JetpackJS", "Error stopping WebView loading: " + e.getMessage());
                    }

                    try {
                        fallbackWebview.setWebChromeClient(null);
                    } catch (Exception e) {
                        AtomLogger.errorLog("JetpackJS", "Error setting WebChromeClient to null: " + e.getMessage());
                    }

                    try {
                        fallbackWebview.setWebViewClient(null);
                    } catch (Exception e) {
                        AtomLogger.errorLog("JetpackJS", "Error setting WebViewClient to null: " + e.getMessage());
                    }

                    try {
                        fallbackWebview.destroy();
                    } catch (Exception e) {
                        AtomLogger.errorLog("JetpackJS", "Error destroying WebView: " + e.getMessage());
                    }

                    fallbackWebview = null;
                    AtomLogger.infoLog("JetpackJS", "WebView cleanup complete");
                }
            });
        }

        // The stored script is cleared and periodic execution stopped before the flag is set. From
        // then on, every evaluate and initialise call returns early.
        jsScript = null;
        stopPeriodicExecution();
        isCleanedUp = true;
    }
}
