/*
 * Parses a body that is a top-level JSON array of service objects into a list of ServiceEntry
 * beans, keeping array order. Each element's _id, name and display_name become text that may be
 * null, and deauthorize_enabled and system become flags. populateFrom fills each new entry through
 * its setters before appending it.
 */
package de.cyteria.androidsdk.responses;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import de.cyteria.androidsdk.internal.EndpointResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response from the endpoint that lists user's services
 */
public class ServicesResponse extends EndpointResponse {
    /**
     * List of services
     */
    private final List<ServiceEntry> services = new ArrayList<>();

    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
        // A body that is not an array, or an element that is not an object, throws JSONException
        // partway through; entries appended before the failing element remain in the list.
        JSONArray services = JSONArrayInstrumentation.init(rawBody);
        for (int i = 0; i < services.length(); ++i) {
            JSONObject service = services.getJSONObject(i);

            ServiceEntry serviceEntry = new ServiceEntry();
            serviceEntry.setId(service.optString("_id", null));
            serviceEntry.setName(service.optString("name", null));
            serviceEntry.setDisplayName(service.optString("display_name", null));
            // optBoolean yields false when the key is absent, so a service without these keys
            // reads as neither deauthorizable nor a system service.
            serviceEntry.setIsDeauthorizeEnabled(service.optBoolean("deauthorize_enabled"));
            serviceEntry.setIsSystem(service.optBoolean("system"));

            // The list is final and only appended to, so repeated populateFrom calls accumulate
            // services.
            this.services.add(serviceEntry);
        }
    }

    public List<ServiceEntry> getServices() {
        return services;
    }

    @Override
    public String toString() {
        return "ServicesResponse{" +
                "services=" + services +
                '}';
    }

    /**
     * Mutable holder whose fields start as null and false until populateFrom sets them.
     */
    public static class ServiceEntry {
        private String id;
        private String name;
        private String displayName;
        private boolean isDeauthorizeEnabled;
        private boolean isSystem;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * This setter and setDeauthorizeEnabled below write the same field; populateFrom uses this
         * one.
         */
        public void setIsDeauthorizeEnabled(boolean isDeauthorizeEnabled) {
            this.isDeauthorizeEnabled = isDeauthorizeEnabled;
        }

        public boolean isDeauthorizeEnabled() {
            return isDeauthorizeEnabled;
        }

        public void setDeauthorizeEnabled(boolean isDeauthorizeEnabled) {
            this.isDeauthorizeEnabled = isDeauthorizeEnabled;
        }

        /**
         * Like the deauthorize pair, setIsSystem and setSystem both assign isSystem, and either
         * one leaves isSystem() returning the value passed.
         */
        public void setIsSystem(boolean isSystem) {
            this.isSystem = isSystem;
        }

        public boolean isSystem() {
            return isSystem;
        }

        public void setSystem(boolean isSystem) {
            this.isSystem = isSystem;
        }

        @Override
        public String toString() {
            return "ServiceEntry{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", displayName='" + displayName + '\'' +
                    ", isDeauthorizeEnabled=" + isDeauthorizeEnabled +
                    ", isSystem=" + isSystem +
                    '}';
        }
    }
}
