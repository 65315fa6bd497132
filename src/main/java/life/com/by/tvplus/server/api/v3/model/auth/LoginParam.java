/*
 * Holds a username and password pair and converts it to and from kotlinx.serialization formats as
 * a two-element structure. The nested serializer's descriptor fixes element 0 as "username" and
 * element 1 as "password". deserialize, childSerializers and write$Self all rely on that index
 * order. Decoding records which elements arrived in a bitmask and hands it to the four-argument
 * constructor, which rejects a missing element. The two-argument constructor builds instances
 * directly, and the Companion exposes the single serializer instance.
 */
package life.com.by.tvplus.server.api.v3.model.auth;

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
public final class LoginParam {
    /**
     * Built with a null marker, which only forwards to the private constructor.
     */
    public static final Companion Companion = new Companion(null);
    private final String password;
    private final String username;

    public static final class $serializer implements GeneratedSerializer<LoginParam> {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // INSTANCE has to be assigned before the descriptor is built, because the descriptor
            // is constructed with a reference to it and would otherwise receive null.
            INSTANCE = new $serializer();
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("life.com.by.tvplus.server.api.v3.model.auth.LoginParam", INSTANCE, 2);
            // Both elements are added as not optional (false), so a missing one is reported as an
            // error during construction instead of being given a default.
            serialDesc.addElement("username", false);
            serialDesc.addElement("password", false);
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
            // One serializer per element, in descriptor index order; both elements are plain
            // strings, so the same instance fills both slots.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        @Override
        public LoginParam deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String username = null;
            String password = null;
            // Bit 0 marks username as read and bit 1 marks password; for example, input holding
            // only username leaves seen = 1.
            int seen = 0;
            // Elements may arrive in any order, and a repeated element overwrites the earlier
            // value; the loop ends when the decoder reports DECODE_DONE.
            for (int index = input.decodeElementIndex(desc); index != CompositeDecoder.DECODE_DONE; index = input.decodeElementIndex(desc)) {
                if (index == 0) {
                    username = input.decodeStringElement(desc, 0);
                    seen |= 1;
                } else if (index == 1) {
                    password = input.decodeStringElement(desc, 1);
                    seen |= 2;
                } else {
                    // Any index other than 0 or 1 aborts decoding instead of being skipped.
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(desc);
            // The constructor, not this loop, checks that both elements were seen.
            return new LoginParam(seen, username, password, null);
        }

        @Override
        public void serialize(Encoder encoder, LoginParam value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // Element writing is delegated to write$Self, which runs between the beginStructure
            // and endStructure calls that bracket the structure.
            LoginParam.write$Self(value, output, desc);
            output.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public LoginParam patch(Decoder decoder, LoginParam old) {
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

    /**
     * Username is checked first, so when both are absent the exception names username. With seen =
     * 1, (1 & 2) == 0 and the exception names password.
     */
    public LoginParam(int seen, String username, String password, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen & 1) == 0) {
            throw new MissingFieldException("username");
        }
        this.username = username;
        if ((seen & 2) == 0) {
            throw new MissingFieldException("password");
        }
        this.password = password;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getPassword() {
        return this.password;
    }

    /**
     * Rejects null for either value before storing it.
     */
    public LoginParam(String username, String password) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        this.username = username;
        this.password = password;
    }

    public static final void write$Self(LoginParam self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Writes in index order, username then password, matching the descriptor so the decoder
        // maps each value back to the same field.
        output.encodeStringElement(serialDesc, 0, self.username);
        output.encodeStringElement(serialDesc, 1, self.password);
    }
}
