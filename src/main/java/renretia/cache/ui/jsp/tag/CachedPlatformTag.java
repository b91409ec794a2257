/*
 * JSP tag that behaves like the generic platform tag, except that every platform assigned to it is
 * first wrapped in a CachedPlatform. The wrapper uses the injected cache provider and query
 * factory.
 */
package renretia.cache.ui.jsp.tag;

import com.google.inject.Inject;

import java.io.IOException;

import javax.servlet.jsp.JspException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renretia.cache.platform.CachedPlatform;
import renretia.cache.platform.PlatformCacheProvider;
import renretia.platform.Platform;
import renretia.search.QueryFactory;
import renretia.ui.jsp.tag.platform.GenericPlatformTag;

public class CachedPlatformTag extends GenericPlatformTag {

    private static final Logger logger = LoggerFactory.getLogger(CachedPlatformTag.class);

    @Inject
    private PlatformCacheProvider cacheProvider;

    @Inject
    private QueryFactory queryFactory;

    @Override
    public void execute() throws JspException, IOException {
        super.execute(true);
    }

    @Override
    public void setPlatform(Platform platform) {

        if (logger.isDebugEnabled()) {
            logger.debug("Wrapping platform [" + platform.getName() + "] with CachedPlatform");
        }
        // The parent only ever holds the caching decorator, and the raw platform is reached
        // through it.
        super.setPlatform(new CachedPlatform(cacheProvider, platform, queryFactory));
    }

}
