package media;

import androidx.media3.common.Format;

import androidx.media3.common.util.TimestampAdjuster;

import androidx.media3.exoplayer.hls.WebvttExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.TsExtractor;

import java.io.IOException;

import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.ExtractorOutput;

public final class WrappedExtractor implements Extractor {
    final androidx.media3.extractor.Extractor extractor;
    private final Format format;
    private final TimestampAdjuster timestampAdjuster;
    private final androidx.media3.extractor.text.SubtitleParser.Factory subtitleParserFactory;
    private final boolean parseSubtitles;
    /**
     * One holder is shared by every instance and passed to each read call; its contents are never
     * read here.
     */
    private static final PositionHolder LAST_POSITION_HOLDER = new PositionHolder();

    WrappedExtractor(
            androidx.media3.extractor.Extractor extractor,
            Format format,
            TimestampAdjuster timestampAdjuster,
            androidx.media3.extractor.text.SubtitleParser.Factory subtitleParserFactory,
            boolean parseSubtitles) {
        this.extractor = extractor;
        this.format = format;
        this.timestampAdjuster = timestampAdjuster;
        this.subtitleParserFactory = subtitleParserFactory;
        this.parseSubtitles = parseSubtitles;
    }

    @Override
    public boolean read(androidx.media3.extractor.ExtractorInput input) throws IOException {
        // Only a result of 0 counts as a match; any other value reports false.
        return extractor.read(input, LAST_POSITION_HOLDER) == 0;
    }

    @Override
    public void init(ExtractorOutput output) {
        extractor.init(output);
    }

    @Override
    public void seek() {
        extractor.seek(0, 0);
    }

    @Override
    public boolean isPackedAudio() {
        // Classifies by the object getUnderlyingImplementation() returns, not by the outer extractor, so a wrapper is judged
        // by what it exposes.
        androidx.media3.extractor.Extractor current = extractor.getUnderlyingImplementation();
        return current instanceof AdtsExtractor
                || current instanceof Ac3Extractor
                || current instanceof Ac4Extractor
                || current instanceof Mp3Extractor;
    }

    @Override
    public boolean isReusable() {
        androidx.media3.extractor.Extractor current = extractor.getUnderlyingImplementation();
        return current instanceof TsExtractor || current instanceof FragmentedMp4Extractor;
    }

    @Override
    public Extractor recreate() {
        // Per the message below, recreation is only for unwrapped, non-reusable extractors:
        // getUnderlyingImplementation() must return the extractor itself.
        androidx.media3.common.util.Assertions.checkState(!isReusable());
        androidx.media3.common.util.Assertions.checkState(
                extractor.getUnderlyingImplementation() == extractor,
                "Can't recreate wrapped extractors. Outer type: " + extractor.getClass());
        androidx.media3.extractor.Extractor current = extractor;
        androidx.media3.extractor.Extractor next;
        // WebvttExtractor is rebuilt from the stored format's language and collaborators, and the
        // others need no arguments; any other type throws IllegalStateException.
        if (current instanceof WebvttExtractor) {
            next = new WebvttExtractor(format.language, timestampAdjuster, subtitleParserFactory, parseSubtitles);
        } else if (current instanceof AdtsExtractor) {
            next = new AdtsExtractor();
        } else if (current instanceof Ac3Extractor) {
            next = new Ac3Extractor();
        } else if (current instanceof Ac4Extractor) {
            next = new Ac4Extractor();
        } else {
            if (!(current instanceof Mp3Extractor)) {
                throw new IllegalStateException(
                        "Unexpected extractor type for recreation: "
                                + extractor.getClass().getSimpleName());
            }
            next = new Mp3Extractor();
        }

        // The new wrapper shares format, timestamp adjuster, subtitle parser factory and parseSubtitles with this one.
        return new WrappedExtractor(next, format, timestampAdjuster, subtitleParserFactory, parseSubtitles);
    }
}
