/*
 * Stand-in for the Zendesk help centre screen (com.zendesk is not served): a plain screen listing
 * the titles of the help centre's articles (HelpCenterProvider.getArticles) as text.
 */
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import zendesk.configurations.Configuration;
import zendesk.support.Article;
import zendesk.support.HelpCenterProvider;

/**
 * Shows the in-memory articles' titles as one plain, untappable block of text and ignores the
 * configurations passed to show, unlike the SDK's help centre, which fetches articles, opens one
 * on tap and applies those configurations.
 */
public class HelpCenterActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        StringBuilder titles = new StringBuilder();
        List<Article> articles = HelpCenterProvider.getArticles();
        synchronized (articles) {
            for (Article article : articles) {
                if (titles.length() > 0) titles.append('\n');
                titles.append(article.getTitle());
            }
        }
        TextView list = new TextView(this);
        list.setText(titles);
        list.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    public static class Builder {
        Builder() {
        }

        public void show(Context context, Configuration... configurations) {
            Intent intent = new Intent(context, HelpCenterActivity.class);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
