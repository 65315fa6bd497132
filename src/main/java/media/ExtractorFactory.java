/*
 * Contract for picking a media extractor for a segment from its URI, format, sniffed input,
 * headers, player and timestamp adjuster, with hooks for subtitle parsing and for adjusting a
 * format; the two setters return a factory so calls can be chained.
 */
package media;

import androidx.media3.common.Format;
import androidx.media3.extractor.text.SubtitleParser;

import androidx.media3.common.util.TimestampAdjuster;

import android.net.Uri;

import androidx.media3.exoplayer.analytics.PlayerId;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ExtractorFactory {
    /**
     * Single shared default implementation, held as an interface constant.
     */
    ExtractorFactory DEFAULT = new DefaultExtractorFactory();

    ExtractorFactory setSubtitleParserFactory(SubtitleParser.Factory factory);

    ExtractorFactory experimentalParseSubtitlesDuringExtraction(boolean enabled);

    Format adjustFormat(Format format);

    Extractor createExtractor(
            Uri uri,
            Format format,
            List formats,
            TimestampAdjuster timestampAdjuster,
            Map headers,
            androidx.media3.extractor.ExtractorInput input,
            PlayerId player)
            throws IOException;
}
