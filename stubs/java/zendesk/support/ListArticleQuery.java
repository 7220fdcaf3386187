/*
 * Stand-in for the Zendesk help centre's article query (com.zendesk is not served): how many
 * articles one answer holds at most (null: all).
 */
package zendesk.support;

public class ListArticleQuery {
    private Integer resultsPerPage;

    public Integer getResultsPerPage() {
        return resultsPerPage;
    }

    public void setResultsPerPage(Integer resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }
}
