package renretia.exceptions;

/**
 * Checked exception for failures of the application's own services, such as the caches.
 */
public class RenreTiaException extends Exception {

    public RenreTiaException(String message, Throwable cause) {
        super(message, cause);
    }

}
