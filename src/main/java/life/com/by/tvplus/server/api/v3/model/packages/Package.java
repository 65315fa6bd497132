/*
 * Describes an immutable record with an id, type, name, description, price, lifetime, three
 * boolean flags and a list of ContentGroup entries. Its kotlinx.serialization support declares ten
 * required elements in one fixed order, from id at index 0 to contentGroups at index 9. The
 * descriptor, write$Self, childSerializers and the seen1 bit layout all share that order. The
 * seen1 constructor either yields a full object or throws MissingFieldException for the first
 * absent field. The ten-argument constructor stores values without checks.
 */
package life.com.by.tvplus.server.api.v3.model.packages;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import kotlinx.serialization.MissingFieldException;

@Keep
public final class Package {
    public static final Companion Companion = new Companion(null);
    private final boolean active;
    private final boolean blocked;
    private final List<ContentGroup> contentGroups;
    private final String description;
    private final int id;
    private final int lifetime;
    private final String name;
    private final float price;
    private final String type;
    private final boolean virtual;

    // Bits of seen1 mark which fields were present in the decoded input.
    public Package(int seen1, int id, String type, String name, String description, float price, int lifetime, boolean active, boolean blocked, boolean virtual, List contentGroups, SerializationConstructorMarker serializationConstructorMarker) {
        // Bit n (value 2^n) maps to the field at descriptor index n, so the full mask is 1023.
        // Fields are checked in index order and the first missing one is reported. For example,
        // seen1 = 991 (1023 minus 32) assigns id through price and then throws for lifetime. Bits
        // above 512 are never examined.
        if ((seen1 & 1) != 0) {
            this.id = id;
            if ((seen1 & 2) != 0) {
                this.type = type;
                if ((seen1 & 4) != 0) {
                    this.name = name;
                    if ((seen1 & 8) != 0) {
                        this.description = description;
                        if ((seen1 & 16) != 0) {
                            this.price = price;
                            if ((seen1 & 32) != 0) {
                                this.lifetime = lifetime;
                                if ((seen1 & 64) != 0) {
                                    this.active = active;
                                    if ((seen1 & 128) != 0) {
                                        this.blocked = blocked;
                                        if ((seen1 & 256) != 0) {
                                            this.virtual = virtual;
                                            // Only this last bit, 512, reaches the return; every
                                            // earlier branch ends in a throw, so a partly filled
                                            // Package never leaves the constructor.
                                            if ((seen1 & 512) != 0) {
                                                this.contentGroups = contentGroups;
                                                return;
                                            }
                                            throw new MissingFieldException("contentGroups");
                                        }
                                        throw new MissingFieldException("virtual");
                                    }
                                    throw new MissingFieldException("blocked");
                                }
                                throw new MissingFieldException("active");
                            }
                            throw new MissingFieldException("lifetime");
                        }
                        throw new MissingFieldException("price");
                    }
                    throw new MissingFieldException("description");
                }
                throw new MissingFieldException("name");
            }
            throw new MissingFieldException("type");
        }
        throw new MissingFieldException("id");
    }

    /**
     * Each call uses the encoder method for its field's type, and each index must equal the
     * field's descriptor position. Swapping indices among 1 to 3 would exchange type, name and
     * description in the output.
     */
    public static final void write$Self(Package self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeIntElement(serialDesc, 0, self.id);
        output.encodeStringElement(serialDesc, 1, self.type);
        output.encodeStringElement(serialDesc, 2, self.name);
        output.encodeStringElement(serialDesc, 3, self.description);
        // price is written through encodeFloatElement, so it carries Java float precision.
        output.encodeFloatElement(serialDesc, 4, self.price);
        output.encodeIntElement(serialDesc, 5, self.lifetime);
        output.encodeBooleanElement(serialDesc, 6, self.active);
        output.encodeBooleanElement(serialDesc, 7, self.blocked);
        output.encodeBooleanElement(serialDesc, 8, self.virtual);
        // Each call wraps ContentGroup's serializer in a new ArrayListSerializer, so every group
        // is encoded by ContentGroup's own rules.
        output.encodeSerializableElement(serialDesc, 9, new ArrayListSerializer(ContentGroup.Companion.serializer()), self.contentGroups);
    }

    public final boolean getActive() {
        return this.active;
    }

    public final boolean getBlocked() {
        return this.blocked;
    }

    public final List<ContentGroup> getContentGroups() {
        return this.contentGroups;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getId() {
        return this.id;
    }

    public final int getLifetime() {
        return this.lifetime;
    }

    public final String getName() {
        return this.name;
    }

    public final float getPrice() {
        return this.price;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean getVirtual() {
        return this.virtual;
    }

    /**
     * Values are stored exactly as given: id, price and lifetime are not range-checked, and
     * contentGroups is kept as passed, even if empty or null.
     */
    public Package(int id, String type, String name, String description, float price, int lifetime, boolean active, boolean blocked, boolean virtual, List<ContentGroup> contentGroups) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.price = price;
        this.lifetime = lifetime;
        this.active = active;
        this.blocked = blocked;
        this.virtual = virtual;
        this.contentGroups = contentGroups;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The static Companion field calls this constructor with null; it only delegates to the
         * private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the same $serializer.INSTANCE on every call, so all callers share one serializer
         * and one descriptor.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The serial name is the fully qualified class name, and 10 is the element count,
            // matching the ten addElement calls below.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("life.com.by.tvplus.server.api.v3.model.packages.Package", INSTANCE, 10);
            // Each false marks an element as required. The call order sets indices 0 to 9, which
            // write$Self, childSerializers and the seen1 bits all follow.
            serialDesc.addElement("id", false);
            serialDesc.addElement("type", false);
            serialDesc.addElement("name", false);
            serialDesc.addElement("description", false);
            serialDesc.addElement("price", false);
            serialDesc.addElement("lifetime", false);
            serialDesc.addElement("active", false);
            serialDesc.addElement("blocked", false);
            serialDesc.addElement("virtual", false);
            serialDesc.addElement("contentGroups", false);
            descriptor = serialDesc;
        }

        /**
         * Casts to Package before delegating, so a value of any other type throws
         * ClassCastException.
         */
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (Package) value);
        }

        public void serialize(Encoder encoder, Package value) {
            SerialDescriptor serialDesc = getDescriptor();
            encoder.beginStructure(serialDesc);
            Package.write$Self(value, null, serialDesc);
            throw null;
        }

        public Package deserialize(Decoder decoder) {
            decoder.beginStructure(getDescriptor());
            throw null;
        }

        @Override
        public KSerializer[] childSerializers() {
            // The locals let one IntSerializer reference serve id and lifetime, and one
            // StringSerializer serve type, name and description. The array mirrors the descriptor:
            // index 4 is FloatSerializer for price and index 9 is the ContentGroup list.
            ArrayListSerializer arrayListSerializer = new ArrayListSerializer(ContentGroup.Companion.serializer());
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{intSerializer, stringSerializer, stringSerializer, stringSerializer, FloatSerializer.INSTANCE, intSerializer, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, arrayListSerializer};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * Casts the untyped old value to Package, so a non-Package argument fails with
         * ClassCastException before reaching the typed patch.
         */
        public Object patch(Decoder decoder, Object old) {
            return patch(decoder, (Package) old);
        }

        public Package patch(Decoder decoder, Package old) {
            // Any patch request fails with UnsupportedOperationException, whatever the decoder or
            // old value.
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
