/*
 * Adapts an Ehcache CacheManager to the CacheWrapper contract under a single cache name. Both put
 * overloads and get go through getCache, which creates the named cache from the manager's default
 * settings the first time it is reached. The cacheExists check means later calls reuse that cache
 * instead of adding it again. When no manager is supplied, the wrapper builds its own from
 * /platform-cache.xml, and PlatformCacheProvider later shuts down each manager built this way.
 */
package renretia.cache;

import java.net.URL;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renretia.exceptions.RenreTiaException;

public class EhcacheWrapper<K, V> implements CacheWrapper<K, V> {

    private static final Logger logger = LoggerFactory.getLogger(EhcacheWrapper.class);

    private final String cacheName;
    private CacheManager cacheManager;

    public EhcacheWrapper(String cacheName) {
        // Passing null makes this wrapper build its own manager from the platform cache
        // configuration.
        this(cacheName, null);
    }

    public EhcacheWrapper(String cacheName, CacheManager cacheManager) {

        this.cacheName = cacheName;

        if (cacheManager != null) {
            this.cacheManager = cacheManager;
        } else {
            URL url = getClass().getResource("/platform-cache.xml");
            // Each wrapper built without a manager gets its own, which is why shutdown happens
            // wrapper by wrapper.
            this.cacheManager = CacheManager.newInstance(url);
        }

    }

    public void put(K key, V value) throws RenreTiaException {
        logger.trace("Putting [{}] into [{}]", key, cacheName);
        this.getCache().put(new Element(key, value));
    }


    /**
     * The idle and live times apply to this entry only. For example, 60 and 300 expire the entry
     * after a minute unused or after five minutes in total.
     */
    public void put(K key, V value, int timeToIdleSeconds, int timeToLiveSeconds) throws RenreTiaException {
        logger.trace("Putting [{}] into [{}]", key, cacheName);
        this.getCache().put(new Element(key, value, timeToIdleSeconds, timeToLiveSeconds));
    }


    /**
     * Lookup failures are rethrown as RenreTiaException. A miss returns null instead of throwing.
     */
    @SuppressWarnings("unchecked")
    public V get(K key) throws RenreTiaException {
        Element element;
        try {
            // Ehcache throws IllegalStateException when the cache is not alive, for instance after
            // its manager has been shut down.
            element = getCache().get(key);
        } catch (IllegalStateException | CacheException e) {
            throw new RenreTiaException("Failed to get object from cache", e);
        }
        if (element != null) {
            if (logger.isTraceEnabled()) {
                logger.trace("Retrieving [" + key.toString() + "] from cache [" + this.cacheName + "]");
            }
            // The unchecked cast assumes only V values were stored under this cache name.
            return (V) element.getValue();
        } else {
            if (logger.isTraceEnabled()) {
                logger.trace("[" + key.toString() + "] not found in cache [" + this.cacheName + "]");
            }
            return null;
        }
    }


    public Ehcache getCache() {

        // A missing cache is added with the manager's defaultCache settings, so a new cache name
        // needs no entry of its own in the XML.
        if (!this.cacheManager.cacheExists(this.cacheName)) {
            logger.debug("Creating cache from defaults!");
            this.cacheManager.addCache(this.cacheName);
        }
        Cache cache = (Cache) this.cacheManager.getEhcache(this.cacheName);

        if (logger.isTraceEnabled()) {
            logger.trace("Cache [" + this.cacheName + "] TimeToIdleSeconds: " + cache.getCacheConfiguration().getTimeToIdleSeconds());
        }
        return cache;
    }


    public String getCacheName() {
        return cacheName;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

}
