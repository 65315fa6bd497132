/*
 * Parses a response body into T with a Gson TypeAdapter, reading characters from the body's
 * stream.
 */
package app.network.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.JsonIOException;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import com.google.gson.stream.JsonToken;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;

    private final TypeAdapter<T> typeAdapter;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.typeAdapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        var in = gson.newJsonReader(value.charStream());
        try {
            var result = typeAdapter.read(in);
            // Anything after the first JSON value, such as a second object, is rejected instead of
            // silently ignored.
            if (in.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed after success and after any exception alike.
            value.close();
        }
    }
}
