package renretia.platform;

/**
 * Base of the platforms, holding the platform's name.
 */
public abstract class AbstractPlatform implements Platform {

    private final String name;

    public AbstractPlatform(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

}
