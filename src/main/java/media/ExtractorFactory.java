package media;

import T0.s_2;

import Y.D_2;

import android.net.Uri;

import d0.y1_2;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ExtractorFactory {
    /**
     * Interface fields are implicitly static and final, so this single default instance is shared
     * by all callers.
     */
    ExtractorFactory DEFAULT = new DefaultExtractorFactory();

    ExtractorFactory withDataSourceFactory(s_2.a_2 factory);

    ExtractorFactory withSniffing(boolean enabled);

    V.s_2 adjustFormat(V.s_2 format);

    Extractor createExtractor(
            Uri uri,
            V.s_2 format,
            List formats,
            D_2 trackOutput,
            Map headers,
            w0.s_2 input,
            y1_2 player)
            throws IOException;
}
