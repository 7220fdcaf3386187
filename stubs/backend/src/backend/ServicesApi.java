/*
 * Part of the backend stand-in: outside services the app reads from or reports to. Firebase Remote
 * Config's fetch answers with the values in data.json's "remoteConfig"; Mixpanel's event, people and
 * group endpoints take the batches the Mixpanel library posts and keep them.
 */
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

final class ServicesApi {
    private ServicesApi() {
    }

    static void register(Backend backend) {
        AppData data;
        try {
            data = AppData.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.route("GET", "/remoteconfig", r -> Backend.Response.json(data.root.getAsJsonObject("remoteConfig")));
        List<String> analytics = new ArrayList<>();
        backend.route("POST", "/mixpanel/(track|engage|groups)/?", r -> {
            synchronized (analytics) {
                analytics.add(r.match.group(1) + " " + r.body);
            }
            return new Backend.Response(200, "text/plain", "1");
        });
    }
}
