package renretia.license;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Guards the methods annotated with LicenseRestricted. No licence is installed, so every
 * restricted method is refused and answers null.
 */
public class LicenseInterceptor implements MethodInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(LicenseInterceptor.class);

    @Override
    public Object invoke(MethodInvocation invocation) {
        String capability = invocation.getMethod().getAnnotation(LicenseRestricted.class).capability();
        logger.info("Capability [{}] is not licensed, [{}] answers null", capability, invocation.getMethod().getName());
        return null;
    }

}
