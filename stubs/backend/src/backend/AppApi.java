/*
 * Part of the backend stand-in: the app's own backend (data/api).
 */
package backend;

final class AppApi {
    private AppApi() {
    }

    static void register(Backend backend) {
    }
}
