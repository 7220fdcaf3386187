package de.zalvatra.app.hockey;

import android.app.Activity;
import android.os.Build;

import de.belvivel.log.Ln;
import de.zalvatra.app.model.AppModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Sends the minidumps that the native crash handler wrote to FILES_PATH to the crash server
 * (AppModel.hockeyService), each with a short log naming the app and the device. A dump and its
 * log are deleted once the server took them; a failed upload leaves the dump for the next start.
 */
public class NativeCrashManager {

    /** The directory the native crash handler writes its .dmp files to; set before handleDumpFiles. */
    public static String FILES_PATH;

    public static void handleDumpFiles(Activity activity, String identifier) {
        if (FILES_PATH == null || identifier == null) {
            return;
        }
        File[] dumps = new File(FILES_PATH).listFiles((dir, name) -> name.endsWith(".dmp"));
        if (dumps == null) {
            return;
        }
        for (File dump : dumps) {
            try {
                File log = createLogFile(activity, dump);
                AppModel.instance().hockeyService.addCrash(identifier,
                        new TypedFile("application/octet-stream", dump),
                        new TypedFile("text/plain", log),
                        AppModel.instance().getUUID(), null, new Callback<Response>() {
                            @Override
                            public void success(Response response, Response ignored) {
                                Ln.d("native crash sent: " + dump.getName());
                                dump.delete();
                                log.delete();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Ln.e(error, "native crash not sent: " + dump.getName());
                                log.delete();
                            }
                        });
            } catch (IOException e) {
                Ln.e(e, "cannot write the log of " + dump.getName());
            }
        }
    }

    private static File createLogFile(Activity activity, File dump) throws IOException {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Ln.e(e);
        }
        File log = new File(FILES_PATH, dump.getName().replace(".dmp", "") + "-" + UUID.randomUUID() + ".log");
        try (FileWriter w = new FileWriter(log)) {
            w.write("Package: " + activity.getPackageName() + "\n");
            w.write("Version: " + version + "\n");
            w.write("Android: " + Build.VERSION.RELEASE + "\n");
            w.write("Manufacturer: " + Build.MANUFACTURER + "\n");
            w.write("Model: " + Build.MODEL + "\n");
            w.write("Date: " + new Date(dump.lastModified()) + "\n");
            w.write("\nNative crash: " + dump.getName() + "\n");
        }
        return log;
    }
}
