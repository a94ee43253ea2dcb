/*
 * Gson serializer that writes a Date as text in the device's default time zone, with the offset in
 * the form that Z gives, such as +0900.
 */
package network;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Writes dates as the server takes them, e.g. 2020-05-01T09:30:00+0900. */
public class DateTypeAdapter implements JsonSerializer<Date> {
    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // A new SimpleDateFormat is made on each call because that class isn't thread-safe.
        // Locale.US keeps ASCII digits under any device locale.
        return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(src));
    }
}
