/*
 * Holds the inputs for a password-reset request and turns them into a JSON request body. A Builder
 * collects the values and build() rejects a missing or empty email. getRequestBody() then writes
 * the email, and nests the optional values under a flags object only when at least one of them is
 * set.
 */
package de.cyteria.androidsdk;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordParams {

    private final String email;
    private final String templateName;
    private final String verifyUrlHost;
    private final String verifyUrlPathSchema;

    private ForgotPasswordParams(Builder builder) {
        email = builder.email;
        templateName = builder.templateName;
        verifyUrlHost = builder.verifyUrlHost;
        verifyUrlPathSchema = builder.verifyUrlPathSchema;
    }

    RequestBody getRequestBody() {
        JSONObject json = new JSONObject();

        try {
            json.put("email", email);

            // With only an email set, no flags object is added and the body is just {"email":
            // ...}.
            if (templateName != null || verifyUrlHost != null || verifyUrlPathSchema != null) {
                JSONObject flags = new JSONObject();

                // If templateName is null, org.json's put removes the key instead of storing null,
                // so flags may then hold only verify_url.
                flags.put("template_name", templateName);

                // Each key inside verify_url is added only when its own value is set; a host alone
                // gives {"verify_url":{"host":...}}.
                if (verifyUrlHost != null || verifyUrlPathSchema != null) {
                    JSONObject verifyUrl = new JSONObject();

                    if (verifyUrlHost != null) {
                        verifyUrl.put("host", verifyUrlHost);
                    }

                    if (verifyUrlPathSchema != null) {
                        verifyUrl.put("path_schema", verifyUrlPathSchema);
                    }

                    flags.put("verify_url", verifyUrl);
                }

                json.put("flags", flags);
            }

            return RequestBody.create(MediaType.parse("application/json"), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static class Builder {

        private String email;
        private String templateName;
        private String verifyUrlHost;
        private String verifyUrlPathSchema;

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setTemplateName(String templateName) {
            this.templateName = templateName;
            return this;
        }

        public Builder setVerifyUrlHost(String verifyUrlHost) {
            this.verifyUrlHost = verifyUrlHost;
            return this;
        }

        public Builder setVerifyUrlPathSchema(String verifyUrlPathSchema) {
            this.verifyUrlPathSchema = verifyUrlPathSchema;
            return this;
        }

        public ForgotPasswordParams build() {
            if (email == null || email.isEmpty()) {
                throw new IllegalStateException("email empty");
            }

            return new ForgotPasswordParams(this);
        }
    }
}
