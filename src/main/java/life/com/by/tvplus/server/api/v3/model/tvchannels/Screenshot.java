/*
 * Holds a screenshot's url and size strings as an immutable value that can be written to and
 * rebuilt from an Android Parcel. It is described to kotlinx.serialization as two required,
 * nullable string elements. The parcel reads and writes, the descriptor, write$Self and the
 * serialization constructor all put url first and size second.
 */
package life.com.by.tvplus.server.api.v3.model.tvchannels;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.MissingFieldException;

@Keep
public final class Screenshot implements Parcelable {
    public static final Companion Companion = new Companion(null);
    /**
     * Android finds this static field by name to rebuild a Screenshot from a Parcel.
     */
    public static final Parcelable.Creator<Screenshot> CREATOR = new Creator();
    /**
     * Both values are nullable strings. The fields are declared with size first, but every format
     * in this class orders url before size.
     */
    private final String size;
    private final String url;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final kotlinx.serialization.KSerializer serializer() {
            return Screenshot.$serializer.INSTANCE;
        }
    }

    public static final class Creator implements Parcelable.Creator<Screenshot> {
        @Override // android.os.Parcelable.Creator
        public final Screenshot createFromParcel(Parcel parcel) {
            // Left-to-right argument evaluation makes the first readString the url and the second
            // the size, the same order writeToParcel uses. Swapping either side would exchange the
            // two values without any error.
            return new Screenshot(parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final Screenshot[] newArray(int size) {
            return new Screenshot[size];
        }
    }

    // Serialization constructor: each bit of seenFields marks a field that was present.
    public Screenshot(int seenFields, String url, String size, SerializationConstructorMarker marker) {
        // Example: seenFields 1 marks only url as present and throws for size, while 3 passes both
        // checks. A field marked present can still hold null.
        if (1 != (seenFields & 1)) {
            throw new MissingFieldException("url");
        }
        this.url = url;
        if (2 != (seenFields & 2)) {
            throw new MissingFieldException("size");
        }
        this.size = size;
    }

    /**
     * Writes url at index 0 and size at index 1, matching the descriptor order; both go through
     * the nullable variant, so null values are passed on to the encoder.
     */
    public static final void write$Self(Screenshot screenshot, CompositeEncoder compositeEncoder, kotlinx.serialization.descriptors.SerialDescriptor serialDescriptor) {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, screenshot.url);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, screenshot.size);
    }

    public final String getSize() {
        return this.size;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final class $serializer implements kotlinx.serialization.internal.GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            INSTANCE = new $serializer();
            // Two elements, both marked not optional, which is why the serialization constructor
            // requires both presence bits.
            PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("life.com.by.tvplus.server.api.v3.model.tvchannels.Screenshot", INSTANCE, 2);
            classDescriptor.addElement("url", false);
            classDescriptor.addElement("size", false);
            descriptor = classDescriptor;
        }

        private $serializer() {
        }

        public Object deserialize(Decoder decoder) {
            return deserializeValue(decoder);
        }

        @Override
        public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public Object patch(Decoder decoder, Object obj) {
            return patch(decoder, (Screenshot) obj);
        }

        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (Screenshot) obj);
        }

        @Override
        public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
            return kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public kotlinx.serialization.KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Gives one nullable string serializer for each of the two descriptor indices,
            // matching write$Self.
            return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        // Opens the structure and then always fails with a NullPointerException.
        public Screenshot deserializeValue(Decoder decoder) {
            decoder.beginStructure(getDescriptor());
            throw null;
        }

        // Passes no encoder to write$Self and always fails with a NullPointerException.
        public void serialize(Encoder encoder, Screenshot value) {
            kotlinx.serialization.descriptors.SerialDescriptor desc = getDescriptor();
            encoder.beginStructure(desc);
            Screenshot.write$Self(value, null, desc);
            throw null;
        }

        public Screenshot patch(Decoder decoder, Screenshot old) {
            throw new UnsupportedOperationException("Not implemented, should not be called");
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel writeString accepts null, so either field may be null. The Creator reads the
        // values back in this same order.
        parcel.writeString(this.url);
        parcel.writeString(this.size);
    }

    /**
     * Plain constructor used by the Parcel creator; it stores both strings as given, without
     * validation.
     */
    public Screenshot(String url, String size) {
        this.url = url;
        this.size = size;
    }
}
