/*
 * Checks that the application's modules bind a live CacheManager and that contextDestroyed shuts
 * it down.
 */
package renretia.cache;

import static org.junit.Assert.assertEquals;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Status;

import org.junit.Test;

import renretia.RenreTiaApplication;

public class CacheModuleTest {

    @Test
    public void applicationLoadsCacheModuleAndShutsItsManagerAtTheEnd() {
        RenreTiaApplication application = new RenreTiaApplication();
        application.contextInitialized(null);
        // The binding must come from a module found by ServiceLoader, because the application
        // itself adds only the interceptor module.
        CacheManager cacheManager = RenreTiaApplication.getInstance().getInjector().getInstance(CacheManager.class);
        assertEquals(Status.STATUS_ALIVE, cacheManager.getStatus());

        application.contextDestroyed(null);
        assertEquals(Status.STATUS_SHUTDOWN, cacheManager.getStatus());
    }

}
