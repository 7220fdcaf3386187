package de.zalvatra.app.challenges_v2.quiz;

import android.content.Context;
import android.os.Environment;
import androidx.core.content.ContextCompat;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import de.belvivel.bindings.properties.Property;
import de.belvivel.log.Ln;
import de.zalvatra.app.model.ICacheableDownload;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Downloads queued items one at a time and skips files already in the cache directory. finished is
 * set to true once the queue is empty.
 */
public class Downloader {
    private Context context;
    private final Queue<ICacheableDownload> downloadSet = new ConcurrentLinkedQueue<>();

    public Property<Boolean> finished = Property.create(false);
    private File cacheDirectory;

    public Downloader(Context context) {
        try {
            // On any failure with the first external files directory, falls back to a "dcache"
            // folder under the data directory.
            cacheDirectory = ContextCompat.getExternalFilesDirs(context, "dcache")[0];
            cacheDirectory.mkdir();
        } catch (Exception e) {
            cacheDirectory = new File(Environment.getDataDirectory(), "dcache");
            cacheDirectory.mkdir();
        }
        this.context = context;
    }

    public void add(ICacheableDownload sc) {
        Ln.d("adding download " + sc.getUrl() + " : " + sc.uniqueCacheName());
        downloadSet.add(sc);
    }


    public void start() {
        next();
    }

    private void next() {
        ICacheableDownload sc = downloadSet.poll();
        if (sc == null) {
            finished.set(true);
        } else {
            File cached = new File(cacheDirectory, sc.uniqueCacheName());
            // Set even when the file already exists, because consumers read the file through this
            // path.
            sc.setCacheFile(cached);
            Ln.d("checking download " + cached.getAbsolutePath());
            if (cached.exists()) {
                next();
            } else {
                // Bypasses Ion's own HTTP cache, since this class keeps its own file cache.
                Ion.with(context).load(sc.getUrl()).noCache().progress(new ProgressCallback() {
                    @Override
                    public void onProgress(long downloaded, long total) {

                    }
                }).write(cached).setCallback((e, result) -> {
                    // On failure the chain still continues, so finished becomes true even if some
                    // files are missing.
                    if (e == null && result != null) {
                        result.setReadable(true, false);
                    }
                    next();
                });
            }
        }
    }
}
