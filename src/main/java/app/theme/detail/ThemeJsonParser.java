/*
 * Builds a new instance of the given class from a JSON string and fills it recursively. Each
 * public field marked with ApiField gets the converted value of its key. Strings, numbers and
 * booleans are converted directly, arrays are built element by element, and any other type is read
 * as a nested object. Any JSON, reflection or runtime failure comes out as ThemeParseException.
 */
package app.theme.detail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * Maps a JSON object onto the public fields of a class by their ApiField names: strings, ints,
 * booleans, nested objects and arrays of objects. Absent or null keys leave the field as it is.
 */
public class ThemeJsonParser {

    public <T> T parse(String json, Class<T> clazz) throws ThemeParseException {
        try {
            return fill(new JSONObject(json), clazz);
        } catch (JSONException | ReflectiveOperationException | RuntimeException e) {
            throw new ThemeParseException("cannot read " + clazz.getSimpleName(), e);
        }
    }

    private <T> T fill(JSONObject json, Class<T> clazz) throws JSONException, ReflectiveOperationException {
        // The class needs an accessible no-argument constructor, or instantiation fails.
        T object = clazz.getDeclaredConstructor().newInstance();
        // getFields returns only public fields, including inherited ones.
        for (Field field : clazz.getFields()) {
            ApiField apiField = field.getAnnotation(ApiField.class);
            if (apiField == null || json.isNull(apiField.name())) {
                continue;
            }
            field.set(object, read(json.get(apiField.name()), field.getType()));
        }
        return object;
    }

    private Object read(Object value, Class<?> type) throws JSONException, ReflectiveOperationException {
        if (type == String.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            // A number is truncated, so 3.9 becomes 3; the string "7" is parsed, while "7.5"
            // throws.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            // Any string except a case-insensitive "true" gives false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        if (type.isArray()) {
            JSONArray array = (JSONArray) value;
            Object result = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                // Each element is converted with the component type, so an array of ThemeData
                // reads every item as a nested object.
                Array.set(result, i, read(array.get(i), type.getComponentType()));
            }
            return result;
        }
        return fill((JSONObject) value, type);
    }
}
