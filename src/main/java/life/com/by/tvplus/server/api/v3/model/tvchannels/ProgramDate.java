package life.com.by.tvplus.server.api.v3.model.tvchannels;

import D6.b_2;
import D6.c_2;

import E6.d_2;
import E6.k_2;
import E6.n_2;
import E6.s_2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import e6.g_2;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.MissingFieldException;

import life.com.by.tvplus.Tv.model.Program;

/**
 * One day's programme list together with its date. Unlike the other models in this package,
 * programs is non-nullable on both the Parcel and serialization paths.
 */
@Keep
public final class ProgramDate implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<ProgramDate> CREATOR = new Creator();
    private final Long date;
    private final List<Program> programs;

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final A6.a_2 serializer() {
            return ProgramDate.$serializer.INSTANCE;
        }
    }

    public static final class Creator implements Parcelable.Creator<ProgramDate> {
        @Override // android.os.Parcelable.Creator
        public final ProgramDate createFromParcel(Parcel parcel) {
            // The presence flag is an int while the value is a long, mirroring writeToParcel.
            Long date = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
            // No presence flag precedes the count, because programs is always written as a count
            // followed by that many elements.
            int count = parcel.readInt();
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
    public ProgramDate(int seenFields, Long date, List programs, s_2 marker) {
        // Bit 0 is date and bit 1 is programs, so a complete object arrives with seenFields 3.
        if (1 != (seenFields & 1)) {
            throw new MissingFieldException("date");
        }
        this.date = date;
        if (2 != (seenFields & 2)) {
            throw new MissingFieldException("programs");
        }
        this.programs = programs;
    }

    public static final void write$Self(ProgramDate programDate, b_2 compositeEncoder, C6.b_2 serialDescriptor) {
        compositeEncoder.a(serialDescriptor, 0, k_2.b, programDate.date);
        // This uses a different encoder call than the nullable date element, in line with programs
        // being the one element not wrapped as nullable in childSerializers.
        compositeEncoder.d(serialDescriptor, 1, new d_2(Program.Serializer.INSTANCE), programDate.programs);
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

    public static final class $serializer implements E6.g_2 {
        public static final $serializer INSTANCE;
        private static final n_2 descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            n_2 classDescriptor = new n_2("life.com.by.tvplus.server.api.v3.model.tvchannels.ProgramDate", serializer, 2);
            classDescriptor.i("date", false);
            classDescriptor.i("programs", false);
            descriptor = classDescriptor;
        }

        private $serializer() {
        }

        public Object deserialize(c_2 decoder) {
            return deserializeValue(decoder);
        }

        @Override
        public C6.b_2 getDescriptor() {
            return descriptor;
        }

        public Object patch(c_2 decoder, Object obj) {
            return patch(decoder, (ProgramDate) obj);
        }

        public void serialize(D6.d_2 encoder, Object obj) {
            serialize(encoder, (ProgramDate) obj);
        }

        @Override
        public A6.a_2[] typeParametersSerializers() {
            return E6.g_2.a_2.b(this);
        }

        @Override
        public A6.a_2[] childSerializers() {
            // Only date is wrapped as nullable. The program list serializer is used as is.
            return new A6.a_2[]{B6.a_2.a(k_2.b), new d_2(Program.Serializer.INSTANCE)};
        }

        // Opens the structure and then always fails with a NullPointerException.
        public ProgramDate deserializeValue(c_2 decoder) {
            decoder.a(getDescriptor());
            throw null;
        }

        // Passes no encoder to write$Self and always fails with a NullPointerException.
        public void serialize(D6.d_2 encoder, ProgramDate value) {
            C6.b_2 desc = getDescriptor();
            encoder.a(desc);
            ProgramDate.write$Self(value, null, desc);
            throw null;
        }

        public ProgramDate patch(c_2 decoder, ProgramDate old) {
            return (ProgramDate) E6.g_2.a_2.a(this, decoder, old);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Long date = this.date;
        if (date == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(date.longValue());
        }
        // programs must not be null here, since its size is read without a check and no presence
        // flag is written.
        List<Program> programs = this.programs;
        parcel.writeInt(programs.size());
        for (Program program : programs) {
            program.writeToParcel(parcel, flags);
        }
    }

    public ProgramDate(Long date, List<Program> programs) {
        this.date = date;
        this.programs = programs;
    }
}
