package life.com.by.tvplus.server.api.v3.model.tvchannels;

import D6.b_2;
import D6.c_2;
import D6.d_2;

import E6.n_2;
import E6.s_2;
import E6.t_2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import e6.g_2;

import kotlinx.serialization.MissingFieldException;

/**
 * A screenshot reference made of two strings. The field declaration order differs from the wire
 * order: both the Parcel and serialization paths put url first, then size.
 */
@Keep
public final class Screenshot implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<Screenshot> CREATOR = new Creator();
    private final String size;
    private final String url;

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final A6.a_2 serializer() {
            return Screenshot.$serializer.INSTANCE;
        }
    }

    public static final class Creator implements Parcelable.Creator<Screenshot> {
        @Override // android.os.Parcelable.Creator
        public final Screenshot createFromParcel(Parcel parcel) {
            // Arguments are read left to right, so url is read first, matching writeToParcel.
            return new Screenshot(parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final Screenshot[] newArray(int size) {
            return new Screenshot[size];
        }
    }

    // Serialization constructor: each bit of seenFields marks a field that was present.
    public Screenshot(int seenFields, String url, String size, s_2 marker) {
        // Bit 0 is url and bit 1 is size, so a complete screenshot arrives with seenFields 3.
        if (1 != (seenFields & 1)) {
            throw new MissingFieldException("url");
        }
        this.url = url;
        if (2 != (seenFields & 2)) {
            throw new MissingFieldException("size");
        }
        this.size = size;
    }

    public static final void write$Self(Screenshot screenshot, b_2 compositeEncoder, C6.b_2 serialDescriptor) {
        t_2 stringSerializer = t_2.b;
        // Index 0 is url and index 1 is size, matching the registration order in the descriptor.
        compositeEncoder.a(serialDescriptor, 0, stringSerializer, screenshot.url);
        compositeEncoder.a(serialDescriptor, 1, stringSerializer, screenshot.size);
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

    public static final class $serializer implements E6.g_2 {
        public static final $serializer INSTANCE;
        private static final n_2 descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            n_2 classDescriptor = new n_2("life.com.by.tvplus.server.api.v3.model.tvchannels.Screenshot", serializer, 2);
            classDescriptor.i("url", false);
            classDescriptor.i("size", false);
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
            return patch(decoder, (Screenshot) obj);
        }

        public void serialize(d_2 encoder, Object obj) {
            serialize(encoder, (Screenshot) obj);
        }

        @Override
        public A6.a_2[] typeParametersSerializers() {
            return E6.g_2.a_2.b(this);
        }

        @Override
        public A6.a_2[] childSerializers() {
            t_2 stringSerializer = t_2.b;
            return new A6.a_2[]{B6.a_2.a(stringSerializer), B6.a_2.a(stringSerializer)};
        }

        // Opens the structure and then always fails with a NullPointerException.
        public Screenshot deserializeValue(c_2 decoder) {
            decoder.a(getDescriptor());
            throw null;
        }

        // Passes no encoder to write$Self and always fails with a NullPointerException.
        public void serialize(d_2 encoder, Screenshot value) {
            C6.b_2 desc = getDescriptor();
            encoder.a(desc);
            Screenshot.write$Self(value, null, desc);
            throw null;
        }

        public Screenshot patch(c_2 decoder, Screenshot old) {
            return (Screenshot) E6.g_2.a_2.a(this, decoder, old);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The order must match createFromParcel. Because both values are Strings, a swap would not
        // fail; it would silently exchange url and size.
        parcel.writeString(this.url);
        parcel.writeString(this.size);
    }

    /**
     * The parameter order is url then size, the reverse of the field declaration order.
     */
    public Screenshot(String url, String size) {
        this.url = url;
        this.size = size;
    }
}
