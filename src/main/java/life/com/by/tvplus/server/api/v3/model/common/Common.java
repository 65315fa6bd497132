/*
 * Wraps a single name string and converts it to and from kotlinx.serialization formats as a
 * one-element structure whose only element, index 0, is "name". The nested serializer decodes that
 * element and records its presence in a bitmask, which the three-argument constructor checks.
 * Encoding goes through write$Self. The Companion hands out the one serializer instance, and the
 * one-argument constructor builds instances directly after rejecting null.
 */
package life.com.by.tvplus.server.api.v3.model.common;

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
@kotlinx.serialization.Serializable
public final class Common {
    /**
     * Created with a null marker, which only forwards to the private constructor.
     */
    public static final Companion Companion = new Companion(null);
    private final String name;

    public static final class $serializer implements GeneratedSerializer<Common> {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // INSTANCE is assigned before the descriptor is built because the descriptor takes a
            // reference to it.
            INSTANCE = new $serializer();
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("life.com.by.tvplus.server.api.v3.model.common.Common", INSTANCE, 1);
            // Marked not optional, so an input without a name leads to MissingFieldException
            // instead of a default value.
            serialDesc.addElement("name", false);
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
            // A single string serializer, matching the single element at index 0.
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public Common deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String name = null;
            // Bit 0 is set once name has been read; it stays 0 for an input with no elements at
            // all.
            int seen = 0;
            for (int index = input.decodeElementIndex(desc); index != CompositeDecoder.DECODE_DONE; index = input.decodeElementIndex(desc)) {
                // Only index 0 is known, so any other index aborts decoding. A repeated name
                // element simply overwrites the earlier value.
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                name = input.decodeStringElement(desc, 0);
                seen |= 1;
            }
            input.endStructure(desc);
            // Whether name was present is checked in the constructor, not here.
            return new Common(seen, name, null);
        }

        @Override
        public void serialize(Encoder encoder, Common value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            Common.write$Self(value, output, desc);
            output.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public Common patch(Decoder decoder, Common old) {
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

    public Common(int seen, String name, SerializationConstructorMarker serializationConstructorMarker) {
        // seen = 0, for example from an empty structure, raises MissingFieldException naming name
        // before any field is assigned.
        if ((seen & 1) == 0) {
            throw new MissingFieldException("name");
        }
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public static final void write$Self(Common self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Writes the sole element at index 0, matching the descriptor so decoding reads it back as
        // name.
        output.encodeStringElement(serialDesc, 0, self.name);
    }

    public Common(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }
}
