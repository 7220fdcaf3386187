package de.zalvatra.app.view.handler;

import android.view.View;

/**
 * Clicks of the login layout: log in, register, request a new password, switch between the three
 * forms, open the terms.
 */
public interface LoginHandler {
    void login(View v);

    void loginFacebook(View v);

    void requestPassword(View v);

    void register(View v);

    void onTermsClick(View v);

    void toRegister(View v);

    void toPwForgot(View v);
}
