package renretia.platform;

import renretia.model.Query;
import renretia.model.Response;

/**
 * A search service that answers queries.
 */
public interface Platform {

    String getName();

    Response search(Query query) throws PlatformException;

}
