/*
 * Stand-in for a Zendesk help centre search hit (com.zendesk is not served): the article found.
 */
package zendesk.support;

public class SearchArticle {
    private final Article article;

    SearchArticle(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
