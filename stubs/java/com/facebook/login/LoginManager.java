/*
 * Stand-in for the Facebook SDK 4.x (login, share, core), whose served build calls Facebook's servers
 * as soon as it starts; no setting moves them to this machine, and they are not here. So no login
 * succeeds (a login ends with an error), no access token or profile becomes current, a Graph request
 * answers with an error, and the share dialog cannot show link content.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Starts a Facebook login. Facebook cannot be reached from here, so each login ends, on the main
 * thread, with an error to the callback registered last.
 */
public class LoginManager {
    private static LoginManager instance;

    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> waiting = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (waiting != null) {
                waiting.onError(new FacebookException("Facebook cannot be reached (" + loginBehavior + ")"));
            }
        });
    }

    /** Nobody is logged in here, so there is nothing to forget. */
    public void logOut() {
    }
}
