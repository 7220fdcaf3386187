/*
 * Downloadable item: getUrl gives its source, setCacheFile receives its cached file.
 */
package de.zalvatra.app.model;

import java.io.File;

public interface ICacheableDownload {
    String getUrl();

    void setCacheFile(File file);

    String uniqueCacheName();
}
