package renretia.search;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import renretia.model.Query;

/**
 * Builds the search page's URL for a query.
 */
public class QueryFactory {

    public String getQueryURL(Query query) {
        return "?q=" + URLEncoder.encode(String.valueOf(query), StandardCharsets.UTF_8);
    }

}
