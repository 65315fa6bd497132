/*
 * Groups playback data for an item: nullable progress and duration numbers, plus nullable lists of
 * video tracks, audio tracks and screenshots. writeToParcel flattens it into a Parcel by handing
 * each list element to that element type's own writeToParcel, and the nested Creator reads the
 * same sequence back through each element type's CREATOR. For kotlinx.serialization, the nested
 * $serializer declares five required elements in the order progress, duration, videoTracks,
 * audioTracks, screenshots. write$Self, childSerializers and the constructor's presence bits all
 * follow that order.
 */
package life.com.by.tvplus.server.api.v3.model.tvchannels;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.MissingFieldException;

@Keep
@kotlinx.serialization.Serializable
public final class Media implements Parcelable {
    public static final Companion Companion = new Companion(null);
    /**
     * Android finds this static field by name to rebuild a Media from a Parcel; its read sequence
     * must match writeToParcel step for step.
     */
    public static final Parcelable.Creator<Media> CREATOR = new Creator();
    /**
     * Every field may be null. The lists are kept as the exact references passed to the
     * constructor, so later changes to those lists show through the getters.
     */
    private final List<AudioTrack> audioTracks;
    private final Integer duration;
    private final Integer progress;
    private final List<Screenshot> screenshots;
    private final List<VideoTrack> videoTracks;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final kotlinx.serialization.KSerializer serializer() {
            return Media.$serializer.INSTANCE;
        }
    }

    public static final class Creator implements Parcelable.Creator<Media> {
        @Override // android.os.Parcelable.Creator
        public final Media createFromParcel(Parcel parcel) {
            ArrayList videoTracks;
            ArrayList audioTracks;
            ArrayList screenshots;
            // The reads mirror writeToParcel: progress, duration, then the video, audio and
            // screenshot lists. Each list arrives as a presence int, a count, and that many nested
            // records.
            Integer progress = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer duration = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            // Example: the ints 1, 2 followed by two video track records give a two-element list.
            // A leading 0 leaves the list null, and 1, 0 gives an empty list, so null and empty
            // survive the round trip as distinct values.
            if (parcel.readInt() == 0) {
                videoTracks = null;
            } else {
                int videoCount = parcel.readInt();
                // The count sizes the ArrayList up front; a negative count makes the ArrayList
                // constructor throw IllegalArgumentException before the loop runs.
                videoTracks = new ArrayList(videoCount);
                for (int i = 0; i != videoCount; i++) {
                    // This depends on each nested creator reading exactly what the matching
                    // writeToParcel wrote, so that the next read starts at the following record.
                    videoTracks.add(VideoTrack.CREATOR.createFromParcel(parcel));
                }
            }
            if (parcel.readInt() == 0) {
                audioTracks = null;
            } else {
                int audioCount = parcel.readInt();
                audioTracks = new ArrayList(audioCount);
                for (int i = 0; i != audioCount; i++) {
                    audioTracks.add(AudioTrack.CREATOR.createFromParcel(parcel));
                }
            }
            if (parcel.readInt() == 0) {
                screenshots = null;
            } else {
                int screenshotCount = parcel.readInt();
                screenshots = new ArrayList(screenshotCount);
                for (int i = 0; i != screenshotCount; i++) {
                    screenshots.add(Screenshot.CREATOR.createFromParcel(parcel));
                }
            }
            // The constructor's argument order (progress, duration, videoTracks, audioTracks,
            // screenshots) matches the read order above.
            return new Media(progress, duration, videoTracks, audioTracks, screenshots);
        }

        @Override // android.os.Parcelable.Creator
        public final Media[] newArray(int size) {
            return new Media[size];
        }
    }

    // Serialization constructor: each bit of seenFields marks a field that was present.
    public Media(int seenFields, Integer progress, Integer duration, List videoTracks, List audioTracks, List screenshots, SerializationConstructorMarker marker) {
        // Bits 1, 2, 4, 8 and 16 stand for progress, duration, videoTracks, audioTracks and
        // screenshots. For example, seenFields 27 (binary 11011) lacks bit 4 and throws for
        // videoTracks.
        if (1 != (seenFields & 1)) {
            throw new MissingFieldException("progress");
        }
        this.progress = progress;
        if (2 != (seenFields & 2)) {
            throw new MissingFieldException("duration");
        }
        this.duration = duration;
        if (4 != (seenFields & 4)) {
            throw new MissingFieldException("videoTracks");
        }
        this.videoTracks = videoTracks;
        if (8 != (seenFields & 8)) {
            throw new MissingFieldException("audioTracks");
        }
        this.audioTracks = audioTracks;
        if (16 != (seenFields & 16)) {
            throw new MissingFieldException("screenshots");
        }
        this.screenshots = screenshots;
    }

    /**
     * Element indices 0 to 4 must follow the descriptor's addElement order. Each list property is
     * written through an ArrayListSerializer wrapping its element type's serializer, and all five
     * properties use the nullable variant.
     */
    public static final void write$Self(Media media, CompositeEncoder compositeEncoder, kotlinx.serialization.descriptors.SerialDescriptor serialDescriptor) {
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, intSerializer, media.progress);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, intSerializer, media.duration);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, new ArrayListSerializer(VideoTrack.Companion.serializer()), media.videoTracks);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, new ArrayListSerializer(AudioTrack.$serializer.INSTANCE), media.audioTracks);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, new ArrayListSerializer(Screenshot.$serializer.INSTANCE), media.screenshots);
    }

    public final List<AudioTrack> getAudioTracks() {
        return this.audioTracks;
    }

    public final Integer getDuration() {
        return this.duration;
    }

    public final Integer getProgress() {
        return this.progress;
    }

    public final List<Screenshot> getScreenshots() {
        return this.screenshots;
    }

    public final List<VideoTrack> getVideoTracks() {
        return this.videoTracks;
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
            // Five elements, each passed false for optional, so the serialization constructor
            // demands every one of them.
            PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("life.com.by.tvplus.server.api.v3.model.tvchannels.Media", INSTANCE, 5);
            classDescriptor.addElement("progress", false);
            classDescriptor.addElement("duration", false);
            classDescriptor.addElement("videoTracks", false);
            classDescriptor.addElement("audioTracks", false);
            classDescriptor.addElement("screenshots", false);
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
            return patch(decoder, (Media) obj);
        }

        public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
            serialize(encoder, (Media) obj);
        }

        @Override
        public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
            return kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public kotlinx.serialization.KSerializer[] childSerializers() {
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            // Uses the same order and element serializers as write$Self, each made nullable so a
            // null number or list is accepted.
            return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(intSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(intSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(new ArrayListSerializer(VideoTrack.Companion.serializer())), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(new ArrayListSerializer(AudioTrack.$serializer.INSTANCE)), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(new ArrayListSerializer(Screenshot.$serializer.INSTANCE))};
        }

        // Opens the structure and then always fails with a NullPointerException.
        public Media deserializeValue(Decoder decoder) {
            decoder.beginStructure(getDescriptor());
            throw null;
        }

        // Passes no encoder to write$Self and always fails with a NullPointerException.
        public void serialize(kotlinx.serialization.encoding.Encoder encoder, Media value) {
            kotlinx.serialization.descriptors.SerialDescriptor desc = getDescriptor();
            encoder.beginStructure(desc);
            Media.write$Self(value, null, desc);
            throw null;
        }

        public Media patch(Decoder decoder, Media old) {
            throw new UnsupportedOperationException("Not implemented, should not be called");
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The layout written here is what Creator.createFromParcel reads back. A nullable number
        // becomes a presence int plus its value, and a list becomes a presence int, its size, then
        // each element's own writeToParcel output.
        Integer progress = this.progress;
        if (progress == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(progress.intValue());
        }
        Integer duration = this.duration;
        if (duration == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(duration.intValue());
        }
        List<VideoTrack> videoTracks = this.videoTracks;
        if (videoTracks == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(videoTracks.size());
            // The flags argument is passed down unchanged to each nested record.
            for (VideoTrack videoTrack : videoTracks) {
                videoTrack.writeToParcel(parcel, flags);
            }
        }
        List<AudioTrack> audioTracks = this.audioTracks;
        if (audioTracks == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(audioTracks.size());
            for (AudioTrack audioTrack : audioTracks) {
                audioTrack.writeToParcel(parcel, flags);
            }
        }
        List<Screenshot> screenshots = this.screenshots;
        if (screenshots == null) {
            parcel.writeInt(0);
            // After a 0 flag, no size or elements follow for a null screenshots list, so the
            // method returns right away.
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(screenshots.size());
        for (Screenshot screenshot : screenshots) {
            screenshot.writeToParcel(parcel, flags);
        }
    }

    /**
     * Plain constructor used by the Parcel creator; it stores the arguments as given, without
     * validation or copying.
     */
    public Media(Integer progress, Integer duration, List<VideoTrack> videoTracks, List<AudioTrack> audioTracks, List<Screenshot> screenshots) {
        this.progress = progress;
        this.duration = duration;
        this.videoTracks = videoTracks;
        this.audioTracks = audioTracks;
        this.screenshots = screenshots;
    }
}
