package de.zalvatra.app.view.handler;

import android.view.View;

/**
 * Clicks of the drawer menu's entries (main_menu layout), each opening its screen.
 */
public interface MainMenuHandler {
    void loginClick(View view);

    void changeDataClick(View view);

    void extraSmilesClick(View view);

    void termsClick(View view);

    void faqClick(View view);

    void rulesClick(View view);

    void imprintClick(View view);

    void privacyClick(View view);

    void settingsClick(View view);
}
