/*
 * Checks strictly that a string is exactly one complete JSON object or array. Parsing goes through
 * Gson's JsonElement adapter on a non-lenient reader, and any exception while reading makes the
 * result false.
 */
package com.sollevik.dxzlsp.util;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;

/**
 * json格式校验：只有完整的json对象或数组才算合法
 */
public class JsonValidator {

    private static TypeAdapter<JsonElement> adapter = new Gson().getAdapter(JsonElement.class);

    public boolean validate(String input) {
        if (input == null) {
            return false;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(input));
            // Strict mode rejects comments, unquoted names and other lenient syntax.
            reader.setLenient(false);
            JsonElement element = adapter.read(reader);
            // Example: "{}" passes, "\"abc\"" and "null" fail as non-containers, and "{} x" fails
            // because strict peek throws on a second top-level value.
            return (element.isJsonObject() || element.isJsonArray())
                    && reader.peek() == JsonToken.END_DOCUMENT;
        } catch (Exception e) {
            return false;
        }
    }
}
