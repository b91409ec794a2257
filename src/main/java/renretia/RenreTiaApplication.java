/*
 * Builds one Guice injector from every AbstractRenreTiaModule that ServiceLoader finds, plus a
 * module adding the licence interceptor, and exposes it through a static instance.
 * contextDestroyed then calls destroy on each loaded module. Callers of getInstance must run after
 * contextInitialized, because instance stays null until the injector exists.
 */
package renretia;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.matcher.Matchers;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renretia.license.LicenseInterceptor;
import renretia.license.LicenseRestricted;

/**
 * Starts the application: loads every listed AbstractRenreTiaModule into one injector, with
 * licence checks on restricted methods, and destroys the modules when the application ends.
 */
public class RenreTiaApplication implements ServletContextListener {

    private static final Logger logger = LoggerFactory.getLogger(RenreTiaApplication.class);

    /**
     * Set last in contextInitialized, so a failed injector creation leaves it null.
     */
    private static RenreTiaApplication instance;

    private final List<AbstractRenreTiaModule> modules = new ArrayList<>();
    private Injector injector;

    /**
     * The event is never read, so tests call this with null.
     */
    @Override
    public void contextInitialized(ServletContextEvent event) {
        ServiceLoader.load(AbstractRenreTiaModule.class).forEach(modules::add);
        logger.info("Loading modules {}", modules);

        List<Module> all = new ArrayList<>(modules);
        // Matchers.any() covers any class the injector constructs; Guice does not intercept
        // objects built with new.
        all.add(binder -> binder.bindInterceptor(Matchers.any(), Matchers.annotatedWith(LicenseRestricted.class), new LicenseInterceptor()));
        injector = Guice.createInjector(all);
        instance = this;
    }

    @Override
    public void contextDestroyed(ServletContextEvent event) {
        modules.forEach(AbstractRenreTiaModule::destroy);
    }

    public static RenreTiaApplication getInstance() {
        return instance;
    }

    public Injector getInjector() {
        return injector;
    }

}
