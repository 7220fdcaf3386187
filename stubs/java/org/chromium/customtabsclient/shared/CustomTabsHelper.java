/* Stand-in for the Custom Tabs client helper (org.chromium.customtabsclient.shared, sample code no registry serves): only the members the project calls. */
package org.chromium.customtabsclient.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;

import java.util.ArrayList;
import java.util.List;

/** Finds the browser that shows Custom Tabs. */
public final class CustomTabsHelper {
    /** The extra that asks the browser to bind a service of the app while the tab is open. */
    public static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    private CustomTabsHelper() {
    }

    /**
     * The package of the browser to bind to: the default browser when it offers the Custom Tabs
     * service, else the first browser that does; null when none does.
     */
    public static String getPackageNameToUse(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/"));
        ResolveInfo preferred = pm.resolveActivity(view, 0);
        String defaultBrowser = preferred != null && preferred.activityInfo != null ? preferred.activityInfo.packageName : null;

        List<String> supporting = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(view, PackageManager.MATCH_ALL)) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            service.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(service, 0) != null) {
                supporting.add(info.activityInfo.packageName);
            }
        }
        if (defaultBrowser != null && supporting.contains(defaultBrowser)) {
            return defaultBrowser;
        }
        return supporting.isEmpty() ? null : supporting.get(0);
    }

    /** Asks the browser to keep the app's process while the tab is open (KeepAliveService). */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAlive = new Intent().setClassName(context.getPackageName(), KeepAliveService.class.getCanonicalName());
        intent.putExtra(EXTRA_KEEP_ALIVE, keepAlive);
    }
}
