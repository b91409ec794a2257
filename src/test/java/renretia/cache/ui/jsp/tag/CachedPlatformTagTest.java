/*
 * Tests CachedPlatformTag end to end against a started application and StubPlatform, capturing
 * what the tag stores on a mocked JspContext.
 */
package renretia.cache.ui.jsp.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.util.List;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import renretia.RenreTiaApplication;
import renretia.cache.platform.PlatformCacheProvider;
import renretia.model.Response;
import renretia.platform.StubPlatform;

public class CachedPlatformTagTest {

    private final RenreTiaApplication application = new RenreTiaApplication();
    private final JspContext context = mock(JspContext.class);
    private final StubPlatform platform = new StubPlatform();

    @Before
    public void start() {
        application.contextInitialized(null);
    }

    @After
    public void stop() {
        application.contextDestroyed(null);
    }

    /**
     * Tags are made here rather than as fields because the constructor injects through
     * RenreTiaApplication.getInstance, which is null until start has run.
     */
    private CachedPlatformTag tag(String query) {
        CachedPlatformTag tag = new CachedPlatformTag();
        tag.setJspContext(context);
        tag.setPlatform(platform);
        tag.setQuery(query);
        tag.setVar("response");
        return tag;
    }

    @Test
    public void tagHandsTheResponseToThePageUncachedWithoutLicence() throws Exception {
        tag("ca").doTag();

        ArgumentCaptor<Response> response = ArgumentCaptor.forClass(Response.class);
        verify(context).setAttribute(eq("response"), response.capture());
        // StubPlatform keeps the words that contain ca: cache, cat, decade and scale, but not
        // platform, query or search.
        assertEquals(List.of("cache", "cat", "decade", "scale"), response.getValue().getResults());
        // Expects null, which is the answer LicenseInterceptor gives for any LicenseRestricted
        // method of an object the injector builds.
        assertNull(application.getInjector().getInstance(PlatformCacheProvider.class).get(platform));
    }

    @Test
    public void failedSearchNamesTheWrappedPlatform() {
        JspException e = assertThrows(JspException.class, () -> tag("").doTag());
        // StubPlatform rejects the empty query, and the tag's JspException names the platform by
        // the wrapped platform's name, stub.
        assertEquals("Search on platform [stub] failed: Empty query", e.getMessage());
    }

}
