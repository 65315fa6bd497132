/*
 * Checks the one-letter track type prefix that TrackFormatBuilder gives a selection. An AAC audio
 * format gives "a", a format with only an MP4 video container type gives "v", and a WebVTT text
 * format gives null.
 */
package app.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.FixedTrackSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackTransformerTest {

    /**
     * Wraps the format in a one-track group and selects track 0 with a FixedTrackSelection, the
     * form getTrackTypePrefix takes.
     */
    private static String prefix(Format format) {
        return TrackTransformer.TrackFormatBuilder.getTrackTypePrefix(new FixedTrackSelection(new TrackGroup(format), 0));
    }

    @Test
    public void prefixesAudioAndVideoSelections() {
        assertEquals("a", prefix(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).build()));
        // Only the container MIME type is set here, so the prefix must also be found when no
        // sample type is given.
        assertEquals("v", prefix(new Format.Builder().setContainerMimeType(MimeTypes.VIDEO_MP4).build()));
        assertNull(prefix(new Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).build()));
    }
}
