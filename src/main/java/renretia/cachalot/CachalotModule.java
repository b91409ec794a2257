package renretia.cachalot;

import com.google.inject.AbstractModule;

import java.net.URL;

import net.sf.ehcache.CacheManager;

/**
 * Binds the Cachalot cache manager, built from the given Ehcache configuration.
 */
public class CachalotModule extends AbstractModule {

    private final URL configuration;
    private CacheManager cacheManager;

    public CachalotModule(URL configuration) {
        this.configuration = configuration;
    }

    @Override
    protected void configure() {
        cacheManager = CacheManager.newInstance(configuration);
        bind(CacheManager.class).toInstance(cacheManager);
    }

    /**
     * Null until the module is configured.
     */
    public CacheManager getCacheManager() {
        return cacheManager;
    }

}
