/*
 * Turns JSON text into a list of objects by reflection: parse creates each item with the type's
 * no-argument constructor and fills its public non-static fields, and convert coerces each JSON
 * value to the field's declared type, recursing into arrays. A JSONException or reflective failure
 * is printed and makes the whole result null, never a partial list.
 */
package helpers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON array of objects into a list of the given type. Each object key sets the public
 * field of the same name (strings, numbers, booleans and arrays of them); other keys are ignored.
 * Returns null when the text is null or not such an array.
 */
public class JsonListParser {

    public static <T> List<T> parse(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<T> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Needs a no-argument constructor the code may call; otherwise the
                // ReflectiveOperationException ends the parse with null.
                T item = type.getDeclaredConstructor().newInstance();
                // getFields includes inherited public fields; keys with no field are skipped, and
                // fields with no key keep the constructor's value.
                for (Field field : type.getFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                        continue;
                    }
                    field.set(item, convert(object.get(field.getName()), field.getType()));
                }
                list.add(item);
            }
            return list;
        } catch (JSONException | ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object convert(Object value, Class<?> type) throws JSONException {
        if (value == JSONObject.NULL) {
            // JSON null gives null for object types and the default for primitives, read from a
            // new one-element array: 0 for int, false for boolean.
            return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
        }
        if (type.isArray()) {
            // The value is cast to a JSON array and each element is converted to the component
            // type, so nested arrays recurse.
            JSONArray array = (JSONArray) value;
            Object result = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                Array.set(result, i, convert(array.get(i), type.getComponentType()));
            }
            return result;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        // Numbers pass through and anything else is parsed as a double before narrowing, so the
        // string "12.9" for an int field gives 12.
        Number number = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == long.class || type == Long.class) {
            return number.longValue();
        }
        if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        // Other field types get the raw JSON value, such as a JSONObject, which field.set accepts
        // only if the types fit.
        return value;
    }
}
