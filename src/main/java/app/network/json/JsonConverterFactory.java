/*
 * Connects Gson to Retrofit: for any request or response type it asks the Gson instance for a
 * TypeAdapter and wraps that adapter in a converter that writes or reads JSON. Annotations are
 * ignored, so every body and return type goes through JSON. Instances come from create, which
 * throws on a null Gson, or from createDefault, which uses a Gson with default settings.
 */
package app.network.json;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class JsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Private, so every instance goes through create and its null check.
     */
    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Gson's JsonWriter settings, such as null serialization, apply because the converter
        // keeps the Gson instance as well as the adapter.
        return new JsonRequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        return new JsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    public static JsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static JsonConverterFactory create(Gson gson) {
        if (gson == null)
            throw new NullPointerException("gson == null");
        return new JsonConverterFactory(gson);
    }
}
