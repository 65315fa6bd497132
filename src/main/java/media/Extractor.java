package media;

import java.io.IOException;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;

public interface Extractor {
    boolean sniff(ExtractorInput input) throws IOException;

    void init(ExtractorOutput output);

    void seek();

    boolean isPackedAudio();

    boolean isMp4();

    /**
     * Returns a new extractor of the same type; WrappedExtractor throws for types it cannot
     * rebuild.
     */
    Extractor recreate();
}
