/*
 * Maps challenge type strings from the wire to constants: from() resolves a string to a constant,
 * and getV() returns the string back.
 */
package de.zalvatra.app.challenges;

import de.belvivel.log.Ln;

public enum NativeChallengeType {
    NONE(""),
    GOOGLE_DFP("googledfp"),
    TAPJOY("tapjoy"),
    TRIALPAY("trialpay"),
    INMOBI("inmobi"),
    ADDAPPTR("addapptr"),
    AERSERV("aerserv"),
    TELVITIX("telvitix"),
    CYTERIA("7pass"),
    @Deprecated
    INVITEFRIEND("invitefriend"),
    FB_GAME_REQUEST("fb_game_request"),
    FB_APP_INVITE("fb_app_invite"),
    BRANCH_IO_INVITE("branch_io_invite"),
    SUBMITSCORE("submitscore"),
    LEADERBOARD("leaderboard"),
    ;
    private final String v;

    NativeChallengeType(String v) {
        this.v = v;
    }


    public static NativeChallengeType from(String s) {
        if (s == null)
            return NONE;
        // Linear, case-sensitive scan in declaration order, so TAPJOY does not match tapjoy; the
        // deprecated INVITEFRIEND still resolves.
        for (NativeChallengeType type : NativeChallengeType.values())
            if (s.equals(type.v))
                return type;
        // Null and unmatched strings both yield NONE, but only unmatched ones are logged.
        Ln.d("%s is not a NativeActType", s);
        return NONE;
    }

    /**
     * The wire string that from() matches against, e.g. "7pass" for CYTERIA.
     */
    public String getV() {
        return v;
    }
}
