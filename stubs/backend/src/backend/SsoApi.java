/*
 * Part of the backend stand-in: the sign-in servers (Auth0 for the app, the SSO server of de/cyteria).
 */
package backend;

final class SsoApi {
    private SsoApi() {
    }

    static void register(Backend backend) {
    }
}
