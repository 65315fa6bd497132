/*
 * Round-trips a small model through the Retrofit converters of JsonConverterFactory. The request
 * converter writes the model as JSON with a UTF-8 JSON content type, and the response converter
 * reads the same JSON back into the model. A second test gives the factory a lenient Gson and
 * expects JsonIOException when more JSON follows the first value in the body.
 */
package app.network.json;

import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.junit.Test;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterTest {
    /**
     * Plain fields with no annotations, so Gson maps them by field name; the expected JSON lists
     * title before year.
     */
    static final class Film {
        String title;
        int year;
    }

    private final JsonConverterFactory factory = JsonConverterFactory.createDefault();
    /**
     * Retrofit is only passed through to the factory methods; no request is made.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build();

    @Test
    public void writesAndReadsAModel() throws IOException {
        Film film = new Film();
        film.title = "Dune";
        film.year = 2021;
        // The factory hands back a wildcard converter, cast here to the concrete types.
        Converter<Film, RequestBody> writer = (Converter<Film, RequestBody>) factory.requestBodyConverter(Film.class, new Annotation[0], new Annotation[0], retrofit);
        RequestBody body = writer.convert(film);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // The content type must name UTF-8 explicitly.
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        assertEquals("{\"title\":\"Dune\",\"year\":2021}", buffer.readUtf8());

        Converter<ResponseBody, Film> reader = (Converter<ResponseBody, Film>) factory.responseBodyConverter(Film.class, new Annotation[0], retrofit);
        Film read = reader.convert(ResponseBody.create(MediaType.get("application/json"), "{\"title\":\"Dune\",\"year\":2021}"));
        assertEquals("Dune", read.title);
        assertEquals(2021, read.year);
    }

    @Test(expected = JsonIOException.class)
    public void rejectsContentAfterTheModel() throws IOException {
        // Even with a lenient Gson the trailing {} after the model is rejected, so leniency does
        // not relax that check.
        JsonConverterFactory lenient = JsonConverterFactory.create(new GsonBuilder().setLenient().create());
        lenient.responseBodyConverter(Film.class, new Annotation[0], retrofit).convert(ResponseBody.create(MediaType.get("application/json"), "{\"year\":1} {}"));
    }
}
