/*
 * Holds one immutable boolean, favorite, and connects it to kotlinx.serialization.
 * Companion.serializer always returns the one $serializer instance. That serializer's descriptor
 * declares a single required element named favorite, and childSerializers pairs it with
 * BooleanSerializer. write$Self writes the flag at element index 0, matching that descriptor
 * order. @Keep marks the class to be kept when Android code is shrunk.
 */
package life.com.by.tvplus.server.api.v3.model.favorites;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlinx.serialization.KSerializer;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.MissingFieldException;

@Keep
public final class FavoriteParams {
    public static final Companion Companion = new Companion(null);
    private final boolean favorite;

    // Bits of seen1 mark which fields were present in the decoded input.
    public FavoriteParams(int seen1, boolean favorite, SerializationConstructorMarker serializationConstructorMarker) {
        // Bit 0 (value 1) stands for favorite, which is descriptor index 0. With seen1 = 0 the
        // constructor throws MissingFieldException naming the field, so no instance is built
        // without the flag.
        if ((seen1 & 1) != 0) {
            this.favorite = favorite;
            return;
        }
        throw new MissingFieldException("favorite");
    }

    /**
     * Index 0 must match the position of addElement("favorite") in the descriptor.
     * encodeBooleanElement writes the primitive value directly.
     */
    public static final void write$Self(FavoriteParams self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeBooleanElement(serialDesc, 0, self.favorite);
    }

    public final boolean getFavorite() {
        return this.favorite;
    }

    public FavoriteParams(boolean favorite) {
        this.favorite = favorite;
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
        /**
         * INSTANCE is declared before the static block, so it is already set when the descriptor
         * is built with it.
         */
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("life.com.by.tvplus.server.api.v3.model.favorites.FavoriteParams", INSTANCE, 1);
            // false marks the element as required, which matches the seen1 check that throws when
            // favorite is absent.
            serialDesc.addElement("favorite", false);
            descriptor = serialDesc;
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (FavoriteParams) value);
        }

        public void serialize(Encoder encoder, FavoriteParams value) {
            SerialDescriptor serialDesc = getDescriptor();
            encoder.beginStructure(serialDesc);
            FavoriteParams.write$Self(value, null, serialDesc);
            throw null;
        }

        public FavoriteParams deserialize(Decoder decoder) {
            decoder.beginStructure(getDescriptor());
            throw null;
        }

        @Override
        public KSerializer[] childSerializers() {
            // One entry, aligned with the descriptor: index 0 uses BooleanSerializer.
            return new KSerializer[]{BooleanSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public Object patch(Decoder decoder, Object old) {
            return patch(decoder, (FavoriteParams) old);
        }

        public FavoriteParams patch(Decoder decoder, FavoriteParams old) {
            // Patching an existing instance is refused with UnsupportedOperationException for any
            // input.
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
