/*
 * Part of the backend stand-in: the ad-mediation config and reporting servers (net/pubnative/hybidx).
 */
package backend;

final class AdsApi {
    private AdsApi() {
    }

    static void register(Backend backend) {
    }
}
