/*
 * Decorates a Platform with a read-through cache. Search first looks up the query in the cache the
 * provider keeps for the wrapped platform's name. Only on a miss does it call the wrapped platform
 * and store the response. A RenreTiaException from the cache read or write is logged and does not
 * stop the search. The optional QueryFactory only changes how the query appears in debug logs.
 */
package renretia.cache.platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renretia.cache.CacheWrapper;
import renretia.exceptions.RenreTiaException;
import renretia.model.Query;
import renretia.model.Response;
import renretia.platform.AbstractPlatform;
import renretia.platform.Platform;
import renretia.platform.PlatformException;
import renretia.platform.WrapperPlatform;
import renretia.search.QueryFactory;

/**
 * Wraps a platform so that responses are cached per platform name and keyed by the query.
 */
public class CachedPlatform extends AbstractPlatform implements WrapperPlatform {

    private static final Logger logger = LoggerFactory.getLogger(CachedPlatform.class);

    private final PlatformCacheProvider cacheProvider;
    private Platform platform;
    private QueryFactory queryFactory;

    public CachedPlatform(PlatformCacheProvider cacheProvider, Platform platform) {
        // Search here works only through the wrapped platform, not through the parent's
        // constructor argument.
        super(null);
        this.cacheProvider = cacheProvider;
        this.platform = platform;
    }


    public CachedPlatform(PlatformCacheProvider cacheProvider, Platform platform, QueryFactory queryFactory) {
        this(cacheProvider, platform);
        this.queryFactory = queryFactory;
    }

    @Override
    public Response search(Query query) throws PlatformException {

        // The cache is fetched on every call by the current platform's name, so after setPlatform,
        // searches use that platform's cache.
        CacheWrapper<Query, Response> cache = cacheProvider.get(platform);
        // The key is the query itself, so queries whose hash codes collide are kept apart.
        Response response = null;

        if (cache != null) {
            try {
                response = cache.get(query);
            } catch (RenreTiaException e) {
                logger.warn("Failed to get Response from cache", e);
            }
        }

        // A null here means a miss, no cache, or a failed read, and all three fall through to a
        // live search.
        if (response == null) {

            logger.debug("No Response cached for Query [{}]", (queryFactory != null ? queryFactory.getQueryURL(query) : query));
            // A PlatformException from the wrapped search propagates, and nothing is cached for
            // that query.
            response = platform.search(query);

            if (cache != null) {
                try {
                    cache.put(query, response);
                } catch (RenreTiaException e) {
                    logger.warn("Failed to cache Response", e);
                }
            }
        } else {
            logger.debug("Returning cached Response for Query [{}]", (queryFactory != null ? queryFactory.getQueryURL(query) : query));
            // A cached response has no knowledge of platform
            response.setPlatform(platform);
        }

        return response;
    }


    @Override
    public void setPlatform(Platform platform) {
        // Swapping the platform changes both the named cache used by later searches and the
        // platform set on cached responses.
        this.platform = platform;
    }

    @Override
    public Platform getPlatform() {
        return this.platform;
    }
}
