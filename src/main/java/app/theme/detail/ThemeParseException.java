/*
 * Checked exception thrown by ThemeJsonParser, carrying the underlying failure as its cause.
 */
package app.theme.detail;

public class ThemeParseException extends Exception {
    public ThemeParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
