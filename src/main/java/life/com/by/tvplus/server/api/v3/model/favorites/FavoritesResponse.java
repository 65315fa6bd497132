/*
 * Pairs a title string with a list of ContentResponse items and supports two serialization
 * libraries. For Gson, @SerializedName maps the list to the JSON key contents. For
 * kotlinx.serialization, the $serializer descriptor lists title and then contentResponses, both
 * required, and write$Self emits them in that order. The list goes through an ArrayListSerializer
 * built on ContentResponse's own serializer. The seen1 constructor fails on any missing field,
 * while the two-argument constructor stores its arguments as given.
 */
package life.com.by.tvplus.server.api.v3.model.favorites;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import kotlinx.serialization.MissingFieldException;

import life.com.by.tvplus.server.api.v3.model.content.ContentResponse;

@Keep
public final class FavoritesResponse {
    public static final Companion Companion = new Companion(null);
    /**
     * Gson uses the key contents for this field, while the kotlinx descriptor names the same
     * element contentResponses, so the key depends on which library handles the object.
     */
    @SerializedName("contents")
    private final List<ContentResponse> contentResponses;
    private final String title;

    // Bits of seen1 mark which fields were present in the decoded input.
    public FavoritesResponse(int seen1, String title, List contentResponses, SerializationConstructorMarker serializationConstructorMarker) {
        // Bit value 1 is title and bit value 2 is contentResponses, and title is checked first. So
        // seen1 = 2 throws for title, seen1 = 1 throws for contentResponses, and only a mask with
        // both bits set, such as 3, builds the object.
        if ((seen1 & 1) != 0) {
            this.title = title;
            if ((seen1 & 2) != 0) {
                this.contentResponses = contentResponses;
                return;
            }
            throw new MissingFieldException("contentResponses");
        }
        throw new MissingFieldException("title");
    }

    public static final void write$Self(FavoritesResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.title);
        // Every call builds a new ArrayListSerializer that wraps
        // ContentResponse.Companion.serializer(), so each list element at index 1 is encoded by
        // that class's serializer.
        output.encodeSerializableElement(serialDesc, 1, new ArrayListSerializer(ContentResponse.Companion.serializer()), self.contentResponses);
    }

    public final List<ContentResponse> getContentResponses() {
        return this.contentResponses;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * No checks are made here: a null title or an empty or null list is stored exactly as passed.
     */
    public FavoritesResponse(String title, List<ContentResponse> contentResponses) {
        this.title = title;
        this.contentResponses = contentResponses;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("life.com.by.tvplus.server.api.v3.model.favorites.FavoritesResponse", INSTANCE, 2);
            serialDesc.addElement("title", false);
            // The order of these calls fixes the indices that write$Self and childSerializers rely
            // on: title is 0 and contentResponses is 1.
            serialDesc.addElement("contentResponses", false);
            descriptor = serialDesc;
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (FavoritesResponse) value);
        }

        public void serialize(Encoder encoder, FavoritesResponse value) {
            SerialDescriptor serialDesc = getDescriptor();
            encoder.beginStructure(serialDesc);
            FavoritesResponse.write$Self(value, null, serialDesc);
            throw null;
        }

        public FavoritesResponse deserialize(Decoder decoder) {
            decoder.beginStructure(getDescriptor());
            throw null;
        }

        @Override
        public KSerializer[] childSerializers() {
            // Must stay index-aligned with the descriptor: StringSerializer for title at 0, then
            // the ContentResponse list serializer at 1.
            return new KSerializer[]{StringSerializer.INSTANCE, new ArrayListSerializer(ContentResponse.Companion.serializer())};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public Object patch(Decoder decoder, Object old) {
            return patch(decoder, (FavoritesResponse) old);
        }

        public FavoritesResponse patch(Decoder decoder, FavoritesResponse old) {
            // Rejects patching for any input with UnsupportedOperationException.
            throw new UnsupportedOperationException("Not implemented, should not be called");
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        private $serializer() {
        }
    }
}
