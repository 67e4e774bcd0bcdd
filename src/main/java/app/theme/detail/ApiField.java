package app.theme.detail;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON key of a public field that ThemeJsonParser fills.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiField {
    /**
     * The key looked up in the JSON object; absent or null keys leave the field unset.
     */
    String name();
}
