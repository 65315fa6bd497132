/*
 * Contract for a media stream reader: init binds an output, read pulls input, and the remaining
 * calls classify, reset or rebuild the reader.
 */
package media;

import java.io.IOException;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;

public interface Extractor {
    boolean read(ExtractorInput input) throws IOException;

    void init(ExtractorOutput output);

    void seek();

    boolean isPackedAudio();

    boolean isReusable();

    Extractor recreate();
}
