/*
 * Pairs an optional date, stored as a Long, with a list of Program records. The pair can be moved
 * through an Android Parcel and is described to kotlinx.serialization. writeToParcel and the
 * nested Creator share a layout: a flagged long followed by a counted run of Program records, each
 * handled by Program's own parcel code. The nested $serializer declares date as nullable and
 * programs as non-null, and write$Self follows the same split.
 */
package life.com.by.tvplus.server.api.v3.model.tvchannels;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.MissingFieldException;

import life.com.by.tvplus.Tv.model.Program;

@Keep
@kotlinx.serialization.Serializable
public final class ProgramDate implements Parcelable {
    public static final Companion Companion = new Companion(null);
    /**
     * Android finds this static field by name to rebuild a ProgramDate; its reads must follow
     * writeToParcel exactly.
     */
    public static final Parcelable.Creator<ProgramDate> CREATOR = new Creator();
    /**
     * The date is nullable, but programs is treated as non-null throughout. The Parcel layout has
     * no presence flag for it, writeToParcel calls size() on it, and its serializer is not wrapped
     * with getNullable.
     */
    private final Long date;
    private final List<Program> programs;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final kotlinx.serialization.KSerializer serializer() {
            return ProgramDate.$serializer.INSTANCE;
        }
    }

    public static final class Creator implements Parcelable.Creator<ProgramDate> {
        @Override // android.os.Parcelable.Creator
        public final ProgramDate createFromParcel(Parcel parcel) {
            // The date is read as a presence int and then a 64-bit value through readLong. The
            // list follows with a bare count; for example, 1, a long, then 3 and three Program
            // records.
            Long date = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
            int count = parcel.readInt();
            // A negative count makes the ArrayList constructor throw IllegalArgumentException; a
            // count of 0 yields an empty, non-null list.
            ArrayList programs = new ArrayList(count);
            for (int i = 0; i != count; i++) {
                programs.add(Program.CREATOR.createFromParcel(parcel));
            }
            return new ProgramDate(date, programs);
        }

        @Override // android.os.Parcelable.Creator
        public final ProgramDate[] newArray(int size) {
            return new ProgramDate[size];
        }
    }

    // Serialization constructor: each bit of seenFields marks a field that was present.
    public ProgramDate(int seenFields, Long date, List programs, SerializationConstructorMarker marker) {
        // Example: seenFields 1 has the date bit but not bit 2, so programs is reported missing; a
        // value of 3 is needed to pass both checks.
        if (1 != (seenFields & 1)) {
            throw new MissingFieldException("date");
        }
        this.date = date;
        if (2 != (seenFields & 2)) {
            throw new MissingFieldException("programs");
        }
        this.programs = programs;
    }

    /**
     * The date uses the nullable variant, but programs goes through encodeSerializableElement, the
     * non-null variant, with an ArrayListSerializer over Program's serializer. Index 0 is the date
     * and index 1 is programs, as in the descriptor.
     */
    public static final void write$Self(ProgramDate programDate, CompositeEncoder compositeEncoder, kotlinx.serialization.descriptors.SerialDescriptor serialDescriptor) {
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, LongSerializer.INSTANCE, programDate.date);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 1, new ArrayListSerializer(Program.Companion.serializer()), programDate.programs);
    }

    public final Long getDate() {
        return this.date;
    }

    public final List<Program> getPrograms() {
        return this.programs;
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
            // Two elements, both marked not optional, in the order date, programs.
            PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("life.com.by.tvplus.server.api.v3.model.tvchannels.ProgramDate", INSTANCE, 2);
            classDescriptor.addElement("date", false);
            classDescriptor.addElement("programs", false);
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
            return patch(decoder, (ProgramDate) obj);
        }

        public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
            serialize(encoder, (ProgramDate) obj);
        }

        @Override
        public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
            return kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public kotlinx.serialization.KSerializer[] childSerializers() {
            // Index 0 accepts null and index 1 does not, matching the split in write$Self.
            return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), new ArrayListSerializer(Program.Companion.serializer())};
        }

        // Opens the structure and then always fails with a NullPointerException.
        public ProgramDate deserializeValue(Decoder decoder) {
            decoder.beginStructure(getDescriptor());
            throw null;
        }

        // Passes no encoder to write$Self and always fails with a NullPointerException.
        public void serialize(kotlinx.serialization.encoding.Encoder encoder, ProgramDate value) {
            kotlinx.serialization.descriptors.SerialDescriptor desc = getDescriptor();
            encoder.beginStructure(desc);
            ProgramDate.write$Self(value, null, desc);
            throw null;
        }

        public ProgramDate patch(Decoder decoder, ProgramDate old) {
            throw new UnsupportedOperationException("Not implemented, should not be called");
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The date is written as a presence int, then the long only when present, which is what
        // the Creator's readInt check expects.
        Long date = this.date;
        if (date == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(date.longValue());
        }
        List<Program> programs = this.programs;
        // programs must be non-null here, because size() is called without a check. The size is
        // written with no flag before it, and the Creator reads it back the same way.
        parcel.writeInt(programs.size());
        for (Program program : programs) {
            program.writeToParcel(parcel, flags);
        }
    }

    /**
     * Plain constructor used by the Parcel creator; it stores the list reference as given.
     */
    public ProgramDate(Long date, List<Program> programs) {
        this.date = date;
        this.programs = programs;
    }
}
