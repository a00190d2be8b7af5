package PriroVan.bpm.render.view;

/**
 * Custom runtime exception thrown when invalid state in a web session is detected. 
 *
 */
public class InvalidSessionStateException extends RuntimeException {
    /**
     * No message. Use the String constructor to say which session state was invalid.
     */
    public InvalidSessionStateException() {
    }

    public InvalidSessionStateException(String string) {
        super(string);
    }
}
