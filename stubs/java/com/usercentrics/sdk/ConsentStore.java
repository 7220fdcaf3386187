/*
 * Part of the Usercentrics consent stand-in (Usercentrics is not served): keeps the choice and the
 * controller id in the preferences "usercentrics", and writes the IAB TCF keys IABTCF_TCString,
 * IABTCF_PurposeConsents and IABTCF_gdprApplies into the app's default preferences, where the ad
 * layer reads them. The TC string is a TCF v2 core segment: accepting gives consent to purposes 1
 * to 11, denying to none; no vendors are listed.
 */
package com.usercentrics.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import java.util.UUID;

final class ConsentStore {
    private static final String PREFS = "usercentrics";
    private static final String KEY_INTERACTION = "interaction";
    private static final String KEY_CONTROLLER_ID = "controller_id";
    private static final String KEY_TC_STRING = "IABTCF_TCString";
    private static final String KEY_GDPR_APPLIES = "IABTCF_gdprApplies";
    private static final String KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    private ConsentStore() {
    }

    static boolean hasConsent(Context context) {
        return interaction(context) != null;
    }

    static UsercentricsUserInteraction interaction(Context context) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_INTERACTION, null);
        return stored == null ? null : UsercentricsUserInteraction.valueOf(stored);
    }

    static String tcString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_TC_STRING, "");
    }

    static synchronized UsercentricsConsentUserResponse store(Context context, UsercentricsUserInteraction interaction) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String controllerId = prefs.getString(KEY_CONTROLLER_ID, null);
        if (controllerId == null) {
            controllerId = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit()
                .putString(KEY_CONTROLLER_ID, controllerId)
                .putString(KEY_INTERACTION, interaction.name())
                .apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY_TC_STRING, encodeTcString(interaction == UsercentricsUserInteraction.ACCEPT_ALL, System.currentTimeMillis()))
                .putString(KEY_PURPOSE_CONSENTS, interaction == UsercentricsUserInteraction.ACCEPT_ALL ? "11111111111" : "00000000000")
                .putInt(KEY_GDPR_APPLIES, 1)
                .apply();
        return new UsercentricsConsentUserResponse(interaction, controllerId);
    }

    private static String encodeTcString(boolean purposesConsented, long nowMillis) {
        long deciseconds = nowMillis / 100;
        int german = (('D' - 'A') << 6) | ('E' - 'A');
        StringBuilder bits = new StringBuilder();
        append(bits, 2, 6);                     // version
        append(bits, deciseconds, 36);          // created
        append(bits, deciseconds, 36);          // last updated
        append(bits, 0, 12);                    // CMP id (none registered)
        append(bits, 1, 12);                    // CMP version
        append(bits, 1, 6);                     // consent screen: the first layer
        append(bits, german, 12);               // consent language DE
        append(bits, 0, 12);                    // vendor list version: no list used
        append(bits, 4, 6);                     // TCF policy version
        append(bits, 1, 1);                     // service specific
        append(bits, 0, 1);                     // standard texts
        append(bits, 0, 12);                    // special feature opt-ins
        append(bits, purposesConsented ? ((1L << 11) - 1) << 13 : 0, 24); // purposes 1..11 consented
        append(bits, 0, 24);                    // purposes legitimate interest
        append(bits, 0, 1);                     // purpose one treatment
        append(bits, german, 12);               // publisher country DE
        append(bits, 0, 16);                    // vendor consents: max vendor id 0
        append(bits, 0, 1);                     //   bit field
        append(bits, 0, 16);                    // vendor legitimate interests: max vendor id 0
        append(bits, 0, 1);                     //   bit field
        append(bits, 0, 12);                    // publisher restrictions: none
        while (bits.length() % 8 != 0) bits.append('0');
        byte[] bytes = new byte[bits.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static void append(StringBuilder bits, long value, int width) {
        for (int i = width - 1; i >= 0; i--) {
            bits.append(((value >> i) & 1) == 1 ? '1' : '0');
        }
    }
}
