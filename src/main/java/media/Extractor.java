package media;

import java.io.IOException;

import w0.s_2;
import w0.t_2;

public interface Extractor {
    boolean sniff(s_2 input) throws IOException;

    void init(t_2 output);

    void seek();

    boolean isPackedAudio();

    boolean isMp4();

    /**
     * Returns a new extractor of the same type; WrappedExtractor throws for types it cannot
     * rebuild.
     */
    Extractor recreate();
}
