/*
 * Holds one audio track's description (id, name, language, a channels string and a channel count)
 * as an immutable value that can pass between Android components through a Parcel and is described
 * to kotlinx.serialization. writeToParcel and the nested Creator share one field order, and each
 * nullable Integer is prefixed by a presence int, so the two must change together. The nested
 * $serializer owns a five-element descriptor. Its element order also fixes the indices used by
 * write$Self and childSerializers and the bit positions checked by the serialization constructor.
 */
package life.com.by.tvplus.server.api.v3.model.tvchannels;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.MissingFieldException;

@Keep
public final class AudioTrack implements Parcelable {
    /**
     * Gives callers the $serializer singleton through Companion.serializer(), so they don't need
     * to reach into the nested class directly.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Android finds this static field by name to rebuild instances from a Parcel; it has to read
     * the fields in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<AudioTrack> CREATOR = new Creator();
    /**
     * All five fields are nullable and final, and neither constructor checks values, so any getter
     * may return null.
     */
    private final String channels;
    private final Integer channelsCount;
    private final Integer id;
    private final String language;
    private final String name;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final kotlinx.serialization.KSerializer serializer() {
            return AudioTrack.$serializer.INSTANCE;
        }
    }

    public static final class Creator implements Parcelable.Creator<AudioTrack> {
        @Override // android.os.Parcelable.Creator
        public final AudioTrack createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads run in writeToParcel's order:
            // flag and id, name, language, channels, then flag and channelsCount. A flag of 0
            // yields null without consuming a value int; for example, the ints 1, 7 give id 7,
            // while a lone 0 gives a null id.
            return new AudioTrack(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override // android.os.Parcelable.Creator
        public final AudioTrack[] newArray(int size) {
            return new AudioTrack[size];
        }
    }

    // Serialization constructor: each bit of seenFields marks a field that was present.
    public AudioTrack(int seenFields, Integer id, String name, String language, String channels, Integer channelsCount, SerializationConstructorMarker marker) {
        // Example: seenFields 15 (binary 01111) passes the first four checks and throws for
        // channelsCount, because 15 & 16 is 0; only a value with all five bits, such as 31,
        // succeeds. A field marked present may still carry null.
        if (1 != (seenFields & 1)) {
            throw new MissingFieldException("id");
        }
        this.id = id;
        if (2 != (seenFields & 2)) {
            throw new MissingFieldException("name");
        }
        this.name = name;
        if (4 != (seenFields & 4)) {
            throw new MissingFieldException("language");
        }
        this.language = language;
        if (8 != (seenFields & 8)) {
            throw new MissingFieldException("channels");
        }
        this.channels = channels;
        if (16 != (seenFields & 16)) {
            throw new MissingFieldException("channelsCount");
        }
        this.channelsCount = channelsCount;
    }

    /**
     * Writes the five properties at indices 0 to 4, which must match the addElement order in the
     * descriptor below. Each one goes through the nullable variant, so a null value is handed to
     * the encoder instead of causing a failure here.
     */
    public static final void write$Self(AudioTrack audioTrack, CompositeEncoder compositeEncoder, kotlinx.serialization.descriptors.SerialDescriptor serialDescriptor) {
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, IntSerializer.INSTANCE, audioTrack.id);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, audioTrack.name);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, stringSerializer, audioTrack.language);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, audioTrack.channels);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, IntSerializer.INSTANCE, audioTrack.channelsCount);
    }

    public final String getChannels() {
        return this.channels;
    }

    public final Integer getChannelsCount() {
        return this.channelsCount;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getName() {
        return this.name;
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
            // The descriptor is named by the fully qualified class name and has five elements.
            // Passing false marks each element as not optional, which is why the serialization
            // constructor requires every presence bit.
            PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("life.com.by.tvplus.server.api.v3.model.tvchannels.AudioTrack", INSTANCE, 5);
            classDescriptor.addElement("id", false);
            classDescriptor.addElement("name", false);
            classDescriptor.addElement("language", false);
            classDescriptor.addElement("channels", false);
            classDescriptor.addElement("channelsCount", false);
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
            return patch(decoder, (AudioTrack) obj);
        }

        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (AudioTrack) obj);
        }

        @Override
        public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
            return kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public kotlinx.serialization.KSerializer[] childSerializers() {
            // Returns one serializer per descriptor index, in the same order as write$Self, each
            // wrapped with getNullable so an explicit null is accepted for any field.
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(intSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(intSerializer)};
        }

        // Opens the structure and then always fails with a NullPointerException.
        public AudioTrack deserializeValue(Decoder decoder) {
            decoder.beginStructure(getDescriptor());
            throw null;
        }

        // Passes no encoder to write$Self and always fails with a NullPointerException.
        public void serialize(Encoder encoder, AudioTrack value) {
            kotlinx.serialization.descriptors.SerialDescriptor desc = getDescriptor();
            encoder.beginStructure(desc);
            AudioTrack.write$Self(value, null, desc);
            throw null;
        }

        public AudioTrack patch(Decoder decoder, AudioTrack old) {
            throw new UnsupportedOperationException("Not implemented, should not be called");
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // A nullable Integer is written as a presence int (0 for absent, 1 for present), followed
        // by the value only when present. The strings go through writeString, which accepts null
        // on its own.
        Integer id = this.id;
        if (id == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(id.intValue());
        }
        parcel.writeString(this.name);
        parcel.writeString(this.language);
        parcel.writeString(this.channels);
        Integer channelsCount = this.channelsCount;
        if (channelsCount == null) {
            parcel.writeInt(0);
            // Returning early ends this record after the 0 flag; the Creator then reads no value
            // int for channelsCount.
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(channelsCount.intValue());
    }

    /**
     * Plain constructor used by the Parcel creator; it stores the arguments as given, without
     * validation.
     */
    public AudioTrack(Integer id, String name, String language, String channels, Integer channelsCount) {
        this.id = id;
        this.name = name;
        this.language = language;
        this.channels = channels;
        this.channelsCount = channelsCount;
    }
}
