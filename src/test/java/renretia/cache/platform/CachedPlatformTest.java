/*
 * Tests CachedPlatform, which answers searches from a per-platform cache held by
 * PlatformCacheProvider and falls back to the wrapped mock platform. The mock echoes the query
 * text as its only result, so each result shows whether the answer came from the seeded cache or
 * from a live search.
 */
package renretia.cache.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.List;

import net.sf.ehcache.Status;

import org.junit.After;
import org.junit.Test;

import renretia.cache.EhcacheWrapper;
import renretia.model.Query;
import renretia.model.Response;
import renretia.platform.Platform;
import renretia.platform.PlatformException;
import renretia.search.QueryFactory;

public class CachedPlatformTest {

    /**
     * Built with new rather than by the injector, so no Guice interceptor wraps the provider and
     * get returns a working cache.
     */
    private final PlatformCacheProvider provider = new PlatformCacheProvider();
    private final Platform platform = mock(Platform.class);
    private final CachedPlatform cached = new CachedPlatform(provider, platform, new QueryFactory());

    @After
    public void shutdown() {
        provider.shutdownCacheManagers();
    }

    @Test
    public void equalQueryIsAnsweredFromCacheWithPlatformSet() throws Exception {
        when(platform.getName()).thenReturn("cached");
        when(platform.search(any())).thenAnswer(i -> new Response(platform, List.of(i.getArgument(0).toString())));
        // Seeded with a null platform, as a cached Response has after deserialization because the
        // field is transient; the search must set it back to the wrapped platform.
        provider.get(platform).put(new Query("ca"), new Response(null, List.of("cache")));

        Response response = cached.search(new Query("ca"));
        assertEquals(List.of("cache"), response.getResults());
        assertSame(platform, response.getPlatform());
        verify(platform, times(0)).search(any());

        // The query se misses the cache, so the platform is searched once; the repeat is served
        // from the entry that the first search stored.
        assertEquals(List.of("se"), cached.search(new Query("se")).getResults());
        assertEquals(List.of("se"), cached.search(new Query("se")).getResults());
        verify(platform, times(1)).search(any());
    }

    @Test
    public void queriesWithCollidingHashCodesAreCachedApart() throws Exception {
        when(platform.getName()).thenReturn("colliding");
        when(platform.search(any())).thenAnswer(i -> new Response(platform, List.of(i.getArgument(0).toString())));

        // Aa and BB both hash to 2112 (65*31+97 and 66*31+66), so only equals keeps their cache
        // entries apart.
        assertEquals(List.of("Aa"), cached.search(new Query("Aa")).getResults());
        assertEquals(List.of("BB"), cached.search(new Query("BB")).getResults());
    }

    @Test
    public void platformFailurePropagatesAndNothingIsCached() throws Exception {
        when(platform.getName()).thenReturn("failing");
        when(platform.search(any())).thenThrow(new PlatformException("down"));

        assertThrows(PlatformException.class, () -> cached.search(new Query("ca")));
        assertNull(provider.get(platform).get(new Query("ca")));
    }

    @Test
    public void shutdownCacheManagersShutsEveryWrapper() {
        when(platform.getName()).thenReturn("shut");
        EhcacheWrapper<Query, Response> wrapper = (EhcacheWrapper<Query, Response>) provider.get(platform);

        provider.shutdownCacheManagers();
        assertEquals(Status.STATUS_SHUTDOWN, wrapper.getCacheManager().getStatus());
    }

}
