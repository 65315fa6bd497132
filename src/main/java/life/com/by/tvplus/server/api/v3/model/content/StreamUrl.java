/*
 * Carries one stream address string and converts it to and from kotlinx.serialization formats as a
 * structure with the single required element "url" at index 0. Decoding reads that element, notes
 * its arrival in a bitmask and passes the mask to the three-argument constructor, which throws
 * when the url never arrived. Encoding goes through write$Self. The Companion returns the shared
 * serializer, and the one-argument constructor builds an instance from a non-null string.
 */
package life.com.by.tvplus.server.api.v3.model.content;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.UnknownFieldException;

@Keep
public final class StreamUrl {
    /**
     * Built with a null marker that only forwards to the private constructor.
     */
    public static final Companion Companion = new Companion(null);
    private final String url;

    public static final class $serializer implements GeneratedSerializer<StreamUrl> {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Set before the descriptor because the descriptor is constructed with a reference to
            // this instance.
            INSTANCE = new $serializer();
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("life.com.by.tvplus.server.api.v3.model.content.StreamUrl", INSTANCE, 1);
            // Not optional, so an input lacking url fails with MissingFieldException instead of
            // receiving a default.
            serialDesc.addElement("url", false);
            descriptor = serialDesc;
        }

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // One string serializer for the one element, in index order.
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public StreamUrl deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String url = null;
            // Bit 0 records that url was read; an input with no elements leaves it 0.
            int seen = 0;
            for (int index = input.decodeElementIndex(desc); index != CompositeDecoder.DECODE_DONE; index = input.decodeElementIndex(desc)) {
                // Any index other than 0 aborts decoding. A repeated url replaces the earlier
                // value.
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                url = input.decodeStringElement(desc, 0);
                seen |= 1;
            }
            input.endStructure(desc);
            // Presence is verified by the constructor, which receives the bitmask.
            return new StreamUrl(seen, url, null);
        }

        @Override
        public void serialize(Encoder encoder, StreamUrl value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            StreamUrl.write$Self(value, output, desc);
            output.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public StreamUrl patch(Decoder decoder, StreamUrl old) {
            throw new UnsupportedOperationException("Not implemented, should not be called");
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public StreamUrl(int seen, String url, SerializationConstructorMarker serializationConstructorMarker) {
        // With seen = 0 this throws MissingFieldException naming url, and no field is assigned.
        if ((seen & 1) == 0) {
            throw new MissingFieldException("url");
        }
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    public static final void write$Self(StreamUrl self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // The sole element goes to index 0, matching the descriptor, so decoding restores it as
        // url.
        output.encodeStringElement(serialDesc, 0, self.url);
    }

    /**
     * Rejects null before storing the address.
     */
    public StreamUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }
}
