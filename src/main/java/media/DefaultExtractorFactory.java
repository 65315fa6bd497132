/*
 * Chooses, for a media segment, the container extractor that will parse it. createExtractor builds
 * one candidate per format it supports and asks each in turn to sniff the input. It wraps the
 * first match, or the TS candidate when none matches, in a WrappedExtractor. The two setters
 * record subtitle settings that adjustFormat and every later createExtractor call read, so they
 * take effect only for calls made after them.
 */
package media;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.WebvttExtractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.DefaultSubtitleParserFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.TsExtractor;

import java.io.EOFException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The factory behind {@link ExtractorFactory#DEFAULT}: like media3's DefaultHlsExtractorFactory, it
 * wraps the first bundled extractor that sniffs the input, and falls back to TS.
 */
final class DefaultExtractorFactory implements ExtractorFactory {
    /**
     * Starts as media3's default subtitle parser factory and is replaced through
     * setSubtitleParserFactory.
     */
    private SubtitleParser.Factory subtitleParserFactory = new DefaultSubtitleParserFactory();
    /**
     * When true, subtitles are parsed during extraction; when false, the fMP4 and TS candidates
     * emit raw subtitle data instead.
     */
    private boolean parseSubtitles = true;

    @Override
    public ExtractorFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        subtitleParserFactory = factory;
        return this;
    }

    @Override
    public ExtractorFactory experimentalParseSubtitlesDuringExtraction(boolean enabled) {
        parseSubtitles = enabled;
        return this;
    }

    @Override
    public Format adjustFormat(Format format) {
        // Builds a fresh media3 factory with the same subtitle settings only to reuse its
        // text-format mapping. This keeps the reported format consistent with what the extractors
        // here emit.
        return new DefaultHlsExtractorFactory().setSubtitleParserFactory(subtitleParserFactory)
                .experimentalParseSubtitlesDuringExtraction(parseSubtitles).getOutputTextFormat(format);
    }

    @Override
    public Extractor createExtractor(Uri uri, Format format, List formats, TimestampAdjuster timestampAdjuster,
            Map headers, ExtractorInput input, PlayerId playerId) throws IOException {
        // Array order is sniff order: fMP4, WebVTT, TS, ADTS, AC-3, AC-4, MP3. A null format list
        // is passed to fMP4 as empty. format must be non-null because its language feeds the
        // WebVTT candidate.
        androidx.media3.extractor.Extractor[] candidates = {
                new FragmentedMp4Extractor(subtitleParserFactory,
                        parseSubtitles ? 0 : FragmentedMp4Extractor.FLAG_EMIT_RAW_SUBTITLE_DATA, timestampAdjuster, null,
                        formats == null ? Collections.emptyList() : formats, null),
                new WebvttExtractor(format.language, timestampAdjuster, subtitleParserFactory, parseSubtitles),
                new TsExtractor(TsExtractor.MODE_HLS, parseSubtitles ? 0 : TsExtractor.FLAG_EMIT_RAW_SUBTITLE_DATA,
                        subtitleParserFactory, timestampAdjuster, new DefaultTsPayloadReaderFactory(),
                        TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES),
                new AdtsExtractor(), new Ac3Extractor(), new Ac4Extractor(), new Mp3Extractor(0, 0)};
        // The TS extractor is the fallback when none sniffs the input.
        androidx.media3.extractor.Extractor chosen = candidates[2];
        // For example, an input that no candidate recognises leaves chosen at the TS candidate,
        // while a fragmented MP4 input stops the loop at the first candidate.
        for (androidx.media3.extractor.Extractor candidate : candidates) {
            boolean found;
            try {
                found = candidate.sniff(input);
            } catch (EOFException e) {
                // Input shorter than a candidate needs counts as no match rather than failing the
                // whole choice; other IOExceptions reach the caller.
                found = false;
            } finally {
                // Resetting after every attempt, match or not, lets the next candidate and the
                // chosen extractor start from the first byte again.
                input.resetPeekPosition();
            }
            if (found) {
                chosen = candidate;
                break;
            }
        }
        // The unchosen candidates are discarded. The wrapper gets the same timestamp adjuster and
        // subtitle settings as the candidates.
        return new WrappedExtractor(chosen, format, timestampAdjuster, subtitleParserFactory, parseSubtitles);
    }
}
