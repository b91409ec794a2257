/*
 * Keeps one CacheWrapper per platform name for the lifetime of this singleton. It creates an
 * EhcacheWrapper the first time a name is requested and returns the same wrapper afterwards. Each
 * wrapper is built without a manager, so each owns a CacheManager loaded from /platform-cache.xml,
 * and shutdownCacheManagers closes those managers.
 */
package renretia.cache.platform;

import com.google.inject.Singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renretia.cache.CacheWrapper;
import renretia.cache.EhcacheWrapper;
import renretia.license.LicenseRestricted;
import renretia.model.Query;
import renretia.model.Response;
import renretia.platform.Platform;

@Singleton
public class PlatformCacheProvider {

    private static final Logger logger = LoggerFactory.getLogger(PlatformCacheProvider.class);

    /**
     * Caches keyed by platform name.
     */
    private Map<String, CacheWrapper> caches;

    public PlatformCacheProvider() {
        logger.debug("Creating new PlatformCacheProvider");
        caches = new ConcurrentHashMap<>();
    }

    @SuppressWarnings("unchecked")
    @LicenseRestricted(capability = "cache")
    public CacheWrapper<Query, Response> get(Platform platform) {

        CacheWrapper<Query, Response> cache;
        // Platforms with the same name share one cache, so a response cached for one is returned
        // for an equal query on the other.
        String key = platform.getName();

        if (caches.containsKey(key)) {
            logger.debug("Using CacheWrapper [{}]", key);
            cache = caches.get(key);
        } else {
            // Because it is built without a manager, the wrapper creates its own CacheManager from
            // the platform cache configuration.
            cache = new EhcacheWrapper<>(key);
            caches.put(key, cache);
            logger.debug("Creating new CacheWrapper [{}]", key);
        }
        return cache;
    }

    public void shutdownCacheManagers() {
        if (caches != null) {
            caches.entrySet().forEach(entry-> {
                // Only EhcacheWrapper entries expose a manager to close, so other CacheWrapper
                // types in the map are skipped.
                if (entry.getValue() instanceof EhcacheWrapper) {
                    EhcacheWrapper ehcacheWrapper = (EhcacheWrapper)entry.getValue();
                    if (ehcacheWrapper.getCacheManager() != null) {
                        logger.debug("Shutting down platform cache manager for cache: {}", ehcacheWrapper.getCacheName());
                        ehcacheWrapper.getCacheManager().shutdown();
                    }
                }
            });
        }
    }

}
