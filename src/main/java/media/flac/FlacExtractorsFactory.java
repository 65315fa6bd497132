/*
 * Hands the media stack FlacExtractor instances: createExtractors() passes the call to
 * FlacExtractor.createExtractors(), which builds a fresh extractor on each call, so no extractor
 * state is shared between streams.
 */
package media.flac;

import androidx.media3.extractor.text.SubtitleParser;

import android.net.Uri;

import java.util.Map;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

/**
 * Every member except createExtractors() keeps the ExtractorsFactory default.
 */
public final class FlacExtractorsFactory implements ExtractorsFactory {

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    return ExtractorsFactory.super.setSubtitleParserFactory(factory);
  }

  /** Returns a new array holding a single {@link FlacExtractor}. */
  @Override
  public final Extractor[] createExtractors() {
    return FlacExtractor.createExtractors();
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    return ExtractorsFactory.super.experimentalSetTextTrackTranscodingEnabled(enabled);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    // The interface default for this overload calls createExtractors(), so the URI and response
    // headers do not change the result.
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }
}
