package renretia.platform;

/**
 * Thrown when a platform fails to answer a search.
 */
public class PlatformException extends Exception {

    public PlatformException(String message) {
        super(message);
    }

}
