package renretia.model;

import java.io.Serializable;
import java.util.List;

import renretia.platform.Platform;

/**
 * The results of a search. The platform is not serialized, so it is set again on a cached
 * response.
 */
public class Response implements Serializable {

    private transient Platform platform;
    private final List<String> results;

    public Response(Platform platform, List<String> results) {
        this.platform = platform;
        this.results = results;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public List<String> getResults() {
        return results;
    }

}
