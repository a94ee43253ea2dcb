package network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the server's dates: 2020-05-01T09:30:00+0900, the ISO form with +09:00, or the older
 * forms without zone; an empty string is no date.
 */
public class LegacyDateTypeAdapter implements JsonDeserializer<Date> {
    /**
     * Order matters. parse ignores trailing text, so a pattern without zone would accept
     * "...09:30:00+0900" and drop the offset. "yyyy-MM-dd" would match every form, so it goes
     * last. Forms without zone are read in the device's zone.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"
    };

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String text = json.getAsString();
        if (text == null || text.isEmpty()) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                // A fresh formatter per try, since SimpleDateFormat keeps parse state.
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException ignored) {
                // Try the next form.
            }
        }
        throw new JsonParseException("Unparseable date: " + text);
    }
}
