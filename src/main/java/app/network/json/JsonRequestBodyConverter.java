/*
 * Serializes a value into a JSON request body. The TypeAdapter writes through a Gson JsonWriter
 * into an in-memory okio Buffer encoded as UTF-8, and the resulting bytes become a body labelled
 * application/json.
 */
package app.network.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType JSON_MEDIA_TYPE =
            MediaType.get("application/json; charset=UTF-8");

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;

    private final TypeAdapter<T> adapter;

    JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        var buffer = new Buffer();
        var writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        var jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the characters held in the OutputStreamWriter into the Buffer; reading
        // the bytes before this could lose the end of the JSON.
        jsonWriter.close();
        // readByteString drains the Buffer into an immutable copy for the body.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
