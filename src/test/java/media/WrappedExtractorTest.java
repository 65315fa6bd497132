/*
 * Checks how WrappedExtractor instances are made and classified. ExtractorFactory.DEFAULT picks
 * the inner extractor by sniffing the input, and recreate builds a fresh inner extractor of the
 * same kind. The packed-audio and reusable flags differ between the ADTS and TS extractors.
 */
package media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.hls.WebvttExtractor;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.TsExtractor;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WrappedExtractorTest {
    private final Format format = new Format.Builder().setLanguage("en").build();
    private final TimestampAdjuster adjuster = new TrackOutputPool().get(0);

    @Test
    public void defaultFactoryWrapsTheExtractorThatSniffsTheInput() throws Exception {
        byte[] vtt = Util.getUtf8Bytes("WEBVTT\n\n00:00.000 --> 00:01.000\nHello\n");
        ByteArrayDataSource source = new ByteArrayDataSource(vtt);
        // The source is opened first so the extractor input built on it can read its bytes.
        source.open(new DataSpec(Uri.EMPTY));

        Extractor extractor = ExtractorFactory.DEFAULT.createExtractor(Uri.EMPTY, format, null, adjuster,
                Collections.emptyMap(), new DefaultExtractorInput(source, 0, vtt.length), PlayerId.UNSET);

        // Given WebVTT text, the factory's result wraps a WebvttExtractor, reachable through the
        // extractor field.
        assertTrue(((WrappedExtractor) extractor).extractor instanceof WebvttExtractor);
        WrappedExtractor again = (WrappedExtractor) extractor.recreate();
        assertTrue(again.extractor instanceof WebvttExtractor);
        // recreate gives a new wrapper around a new inner extractor, not the same instance.
        assertNotSame(((WrappedExtractor) extractor).extractor, again.extractor);
    }

    @Test
    public void classifiesPackedAudioAndReusableExtractors() {
        Extractor adts = new WrappedExtractor(new AdtsExtractor(), format, adjuster, null, true);
        assertTrue(adts.isPackedAudio());
        // An ADTS wrapper counts as packed audio and not reusable, and recreate rebuilds it around
        // a fresh AdtsExtractor.
        assertFalse(adts.isReusable());
        assertTrue(((WrappedExtractor) adts.recreate()).extractor instanceof AdtsExtractor);

        Extractor ts = new WrappedExtractor(new TsExtractor(), format, adjuster, null, true);
        assertFalse(ts.isPackedAudio());
        assertTrue(ts.isReusable());
        // A TS wrapper is reusable and not packed audio, and for it recreate throws
        // IllegalStateException instead of building a new wrapper.
        assertThrows(IllegalStateException.class, ts::recreate);
    }
}
