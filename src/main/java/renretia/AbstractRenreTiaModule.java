package renretia;

import com.google.inject.AbstractModule;

/**
 * A module of the application, loaded at start and destroyed when the application ends.
 */
public abstract class AbstractRenreTiaModule extends AbstractModule {

    public abstract void destroy();

}
