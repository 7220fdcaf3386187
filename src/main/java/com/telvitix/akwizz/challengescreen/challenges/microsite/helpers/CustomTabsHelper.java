package com.telvitix.akwizz.challengescreen.challenges.microsite.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the browser that opens Custom Tabs and asks it to keep this app alive while a tab is open.
 */
public class CustomTabsHelper {
    /**
     * Extra of the Custom Tabs intent: an Intent naming a service of this app that the browser binds
     * to while the tab is shown.
     */
    private static final String EXTRA_CUSTOM_TABS_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    private CustomTabsHelper() {
    }

    /**
     * The package of the browser to open Custom Tabs with: the default browser when it supports
     * them, else the first installed browser that does; null when none does.
     */
    public static String getPackageNameToUse(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        List<String> browsers = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(browserIntent, PackageManager.MATCH_ALL)) {
            if (info.activityInfo != null && !browsers.contains(info.activityInfo.packageName)) {
                browsers.add(info.activityInfo.packageName);
            }
        }
        return CustomTabsClient.getPackageName(context, browsers);
    }

    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAliveIntent = new Intent().setClassName(
                context.getPackageName(), KeepAliveService.class.getCanonicalName());
        intent.putExtra(EXTRA_CUSTOM_TABS_KEEP_ALIVE, keepAliveIntent);
    }
}
