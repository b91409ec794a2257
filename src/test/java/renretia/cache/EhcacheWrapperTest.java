/*
 * Tests an EhcacheWrapper cache named test: round trips, idle and live seconds set per element,
 * and a failure after shutdown that surfaces as the checked RenreTiaException.
 */
package renretia.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import net.sf.ehcache.Element;

import org.junit.After;
import org.junit.Test;

import renretia.exceptions.RenreTiaException;

public class EhcacheWrapperTest {

    private final EhcacheWrapper<String, String> wrapper = new EhcacheWrapper<>("test");

    /**
     * JUnit builds a fresh wrapper for each test, and each wrapper's manager is shut down here.
     */
    @After
    public void shutdown() {
        wrapper.getCacheManager().shutdown();
    }

    @Test
    public void putGetAndMiss() throws Exception {
        wrapper.put("key", "value");
        assertEquals("value", wrapper.get("key"));
        // A missing key gives null rather than an exception.
        assertNull(wrapper.get("missing"));
    }

    @Test
    public void putWithIdleAndLiveSecondsSetsThemOnTheElement() throws Exception {
        wrapper.put("key", "value", 5, 7);
        Element element = wrapper.getCache().get("key");
        assertEquals(5, element.getTimeToIdle());
        assertEquals(7, element.getTimeToLive());
    }

    @Test
    public void getAfterShutdownThrows() {
        wrapper.getCacheManager().shutdown();
        assertThrows(RenreTiaException.class, () -> wrapper.get("key"));
    }

}
