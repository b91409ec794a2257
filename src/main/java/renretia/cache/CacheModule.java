/*
 * Installs the Cachalot cache module, loaded from /cachalot.xml on the classpath, when the module
 * is configured. On destroy, it shuts down the Cachalot cache manager and then the platform cache
 * managers held by the PlatformCacheProvider from the application injector. Destroy depends on
 * configure having run first so the Cachalot field is set.
 */
package renretia.cache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renretia.AbstractRenreTiaModule;
import renretia.RenreTiaApplication;
import renretia.cachalot.CachalotModule;
import renretia.cache.platform.PlatformCacheProvider;

public class CacheModule extends AbstractRenreTiaModule {

    private static final Logger logger = LoggerFactory.getLogger(CacheModule.class);

    private CachalotModule cachalotModule;

    @Override
    protected void configure() {
        // The module is kept in a field so destroy can reach its cache manager later.
        cachalotModule = new CachalotModule(getClass().getResource("/cachalot.xml"));
        install(cachalotModule);

        logger.info("Cache Module loaded!");
    }

    @Override
    public void destroy() {
        // Destroy all caches in Cachalot cache manager
        if (cachalotModule != null && cachalotModule.getCacheManager() != null) {
            // The null checks let destroy run even if configure never ran or no manager was
            // created.
            logger.debug("Shutting down Cachalot cache manager");
            cachalotModule.getCacheManager().shutdown();
        }

        // Destroy all caches in platform cache provider
        PlatformCacheProvider cacheProvider = RenreTiaApplication.getInstance().getInjector().getInstance(PlatformCacheProvider.class);
        // PlatformCacheProvider is a Guice singleton, so this is the same instance whose wrappers
        // hold the platform caches.
        if (cacheProvider != null) {
            cacheProvider.shutdownCacheManagers();
        }
    }

}
