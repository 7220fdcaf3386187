/*
 * Stand-in for the Zendesk help centre provider (com.zendesk is not served): the help centre's
 * articles are the in-memory list getArticles (empty until someone adds to it). listArticles
 * answers on the main thread with at most resultsPerPage of them, or with an error while Zendesk
 * has no identity.
 */
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

import zendesk.core.Zendesk;

public class HelpCenterProvider {
    private static final List<Article> articles = new ArrayList<>();

    private final Zendesk zendesk;

    HelpCenterProvider(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    /** The help centre's articles; add to it to publish one. */
    public static List<Article> getArticles() {
        return articles;
    }

    public void listArticles(ListArticleQuery query, ZendeskCallback<List<SearchArticle>> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (zendesk.getIdentity() == null) {
            main.post(() -> callback.onError(new ErrorResponse("No identity is set")));
            return;
        }
        List<SearchArticle> result = new ArrayList<>();
        Integer perPage = query.getResultsPerPage();
        synchronized (articles) {
            for (Article article : articles) {
                if (perPage != null && result.size() >= perPage) break;
                result.add(new SearchArticle(article));
            }
        }
        main.post(() -> callback.onSuccess(result));
    }
}
