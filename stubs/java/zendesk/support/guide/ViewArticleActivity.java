/*
 * Stand-in for the Zendesk article screen (com.zendesk is not served): a plain screen showing the
 * article's title and body as text.
 */
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import zendesk.configurations.Configuration;
import zendesk.support.Article;

/**
 * Renders the article's HTML body through Html.fromHtml in a TextView, so only basic tags survive,
 * and ignores the configurations passed to show; the SDK's article screen shows the article in a
 * web view and applies its configurations.
 */
public class ViewArticleActivity extends Activity {
    private static final String EXTRA_TITLE = "zendesk.support.guide.TITLE";
    private static final String EXTRA_BODY = "zendesk.support.guide.BODY";

    public static Builder builder(Article article) {
        return new Builder(article);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        column.addView(title);
        TextView body = new TextView(this);
        String html = getIntent().getStringExtra(EXTRA_BODY);
        body.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        body.setPadding(0, padding, 0, 0);
        column.addView(body);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
    }

    public static class Builder {
        private final Article article;

        Builder(Article article) {
            this.article = article;
        }

        public void show(Context context, Configuration... configurations) {
            Intent intent = new Intent(context, ViewArticleActivity.class)
                    .putExtra(EXTRA_TITLE, article.getTitle())
                    .putExtra(EXTRA_BODY, article.getBody());
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
