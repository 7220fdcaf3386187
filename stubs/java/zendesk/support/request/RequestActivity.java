/*
 * Stand-in for the Zendesk new-request screen (com.zendesk is not served): a plain screen showing
 * the request's subject, tags and custom fields as text. The builder's own settings are overlaid by
 * those of a request configuration passed to show.
 */
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;

/**
 * Shows the request's subject, tags and custom fields as read-only text and sends nothing
 * anywhere, whereas the SDK's request screen lets the user write a message and submits it to
 * Zendesk as a ticket carrying that subject, those tags and custom fields.
 */
public class RequestActivity extends Activity {
    private static final String EXTRA_SUBJECT = "zendesk.support.request.SUBJECT";
    private static final String EXTRA_TAGS = "zendesk.support.request.TAGS";
    private static final String EXTRA_FIELDS = "zendesk.support.request.FIELDS";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        TextView subject = new TextView(this);
        subject.setText(getIntent().getStringExtra(EXTRA_SUBJECT));
        subject.setTextSize(20);
        subject.setTypeface(Typeface.DEFAULT_BOLD);
        column.addView(subject);
        ArrayList<String> tags = getIntent().getStringArrayListExtra(EXTRA_TAGS);
        if (tags != null && !tags.isEmpty()) {
            TextView tagLine = new TextView(this);
            tagLine.setText(String.join(", ", tags));
            column.addView(tagLine);
        }
        ArrayList<String> fields = getIntent().getStringArrayListExtra(EXTRA_FIELDS);
        if (fields != null && !fields.isEmpty()) {
            TextView fieldLines = new TextView(this);
            fieldLines.setText(String.join("\n", fields));
            fieldLines.setPadding(0, padding, 0, 0);
            column.addView(fieldLines);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
    }

    public static class Builder {
        private final RequestConfiguration configuration = new RequestConfiguration();

        Builder() {
        }

        public Builder withRequestSubject(String subject) {
            configuration.subject = subject;
            return this;
        }

        public Builder withCustomFields(List<CustomField> fields) {
            configuration.fields = fields;
            return this;
        }

        public Builder withTags(List<String> tags) {
            configuration.tags = tags;
            return this;
        }

        public Configuration config() {
            return configuration.copy();
        }

        public void show(Context context, Configuration... configurations) {
            RequestConfiguration request = configuration.copy();
            for (Configuration other : configurations) {
                if (other instanceof RequestConfiguration) {
                    RequestConfiguration given = (RequestConfiguration) other;
                    if (given.subject != null) request.subject = given.subject;
                    if (given.fields != null) request.fields = given.fields;
                    if (given.tags != null) request.tags = given.tags;
                }
            }
            ArrayList<String> fieldLines = new ArrayList<>();
            if (request.fields != null) {
                for (CustomField field : request.fields) {
                    fieldLines.add(field.getId() + ": " + field.getValue());
                }
            }
            Intent intent = new Intent(context, RequestActivity.class)
                    .putExtra(EXTRA_SUBJECT, request.subject)
                    .putStringArrayListExtra(EXTRA_TAGS, request.tags == null ? null : new ArrayList<>(request.tags))
                    .putStringArrayListExtra(EXTRA_FIELDS, fieldLines);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static class RequestConfiguration implements Configuration {
        String subject;
        List<CustomField> fields;
        List<String> tags;

        RequestConfiguration copy() {
            RequestConfiguration copy = new RequestConfiguration();
            copy.subject = subject;
            copy.fields = fields;
            copy.tags = tags;
            return copy;
        }
    }
}
