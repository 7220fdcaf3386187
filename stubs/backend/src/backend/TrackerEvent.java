/*
 * Part of the backend stand-in: one event of a tracker batch (POST /api/tracker/) as the app sends it.
 * eventObject, eventAction and params are fixed names; the other fields are read under either spelling
 * the app's tracker bodies use, at the top level first, then inside params.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class TrackerEvent {
    final JsonObject raw;
    final String object;
    final String action;
    private final JsonObject params;

    TrackerEvent(JsonObject raw) {
        this.raw = raw;
        this.object = text(raw.get("eventObject"));
        this.action = text(raw.get("eventAction"));
        JsonElement p = raw.get("params");
        JsonObject parsed = null;
        if (p != null && p.isJsonObject()) {
            parsed = p.getAsJsonObject();
        } else if (p != null && p.isJsonPrimitive() && !p.getAsString().isBlank()) {
            JsonElement inner = JsonParser.parseString(p.getAsString());
            parsed = inner.isJsonObject() ? inner.getAsJsonObject() : null;
        }
        this.params = parsed;
    }

    boolean is(String eventObject, String eventAction) {
        return eventObject.equals(object) && eventAction.equals(action);
    }

    String timestamp() {
        return string("eventTimestampString", "timestamp");
    }

    /** The notification token or tracking-token hash the event names. */
    String token() {
        return string("token", "hashKey");
    }

    Long campaignId() {
        String s = string("campaignId");
        return s == null || s.isBlank() ? null : Long.valueOf(s);
    }

    String tileIndex() {
        return string("campaign_tile_index", "campaignTileIndex", "tileIndex");
    }

    String visibility() {
        return string("campaign_visibility_type", "visibilityType");
    }

    String section() {
        return string("campaign_section_name", "sectionName", "campaignSection");
    }

    String tab() {
        return string("campaign_tab_name", "tabName", "campaignTab");
    }

    String apiOfferId() {
        return string("api_offer_id", "apiOfferId");
    }

    String apiProvider() {
        return string("api_provider", "apiProvider");
    }

    String offerTitle() {
        return string("api_offer_title", "campaignTitle");
    }

    /** The advertising id of an update_device event (dataObjectMap or adId, as an object or plain). */
    String advertisingId() {
        for (String name : new String[]{"dataObjectMap", "adId"}) {
            JsonElement e = element(name);
            if (e != null && e.isJsonObject()) {
                return text(e.getAsJsonObject().get("androidAdvertisingId"));
            }
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
        }
        return null;
    }

    String string(String... names) {
        return text(element(names));
    }

    JsonElement element(String... names) {
        for (JsonObject o : new JsonObject[]{raw, params}) {
            if (o == null) {
                continue;
            }
            for (String name : names) {
                JsonElement e = o.get(name);
                if (e != null && !e.isJsonNull()) {
                    return e;
                }
            }
        }
        return null;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
