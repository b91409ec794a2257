package renretia.ui.jsp.tag.platform;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renretia.RenreTiaApplication;
import renretia.model.Query;
import renretia.model.Response;
import renretia.platform.Platform;
import renretia.platform.PlatformException;
import renretia.platform.WrapperPlatform;

/**
 * Searches a platform for the query and hands the Response to the body as the page attribute
 * named by var. Members are injected on creation, before the container sets the attributes.
 */
public class GenericPlatformTag extends SimpleTagSupport {

    private static final Logger logger = LoggerFactory.getLogger(GenericPlatformTag.class);

    private Platform platform;
    private String query;
    private String var;

    public GenericPlatformTag() {
        RenreTiaApplication.getInstance().getInjector().injectMembers(this);
    }

    @Override
    public void doTag() throws JspException, IOException {
        execute();
    }

    public void execute() throws JspException, IOException {
        execute(false);
    }

    /**
     * A wrapped platform has no name of its own, so it is named by the platform it wraps.
     */
    protected void execute(boolean wrapped) throws JspException, IOException {
        String name = (wrapped ? ((WrapperPlatform) platform).getPlatform() : platform).getName();
        logger.debug("Searching platform [{}] for [{}]", name, query);
        try {
            Response response = platform.search(new Query(query));
            getJspContext().setAttribute(var, response);
        } catch (PlatformException e) {
            throw new JspException("Search on platform [" + name + "] failed: " + e.getMessage(), e);
        }
        JspFragment body = getJspBody();
        if (body != null) {
            body.invoke(null);
        }
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setVar(String var) {
        this.var = var;
    }

}
