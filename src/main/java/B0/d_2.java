package B0;

import androidx.media3.common.Metadata;

import androidx.media3.common.util.Util;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;
import java.util.List;

import androidx.media3.extractor.FlacSeekTableSeekMap;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.FlacFrameReader;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.FlacMetadataReader;

public final class d_2 implements Extractor {

  public static final androidx.media3.extractor.ExtractorsFactory o = new c_2();

  private ExtractorOutput e;
  private TrackOutput f;
  private Metadata h;
  private FlacStreamMetadata i;
  private int j;
  private int k;
  private b_2 l;
  private int m;
  private long n;
  private final byte[] a = new byte[42];
  private final ParsableByteArray b = new ParsableByteArray(new byte[32768], 0);
  private final boolean c;
  private final FlacFrameReader.SampleNumberHolder d;
  // Parser state, 0 to 5, see read().
  private int g;

  public d_2() {
    this(0);
  }

  public d_2(int flags) {
    // Only bit 0 of flags is read. p() passes its negation to FlacMetadataReader.readId3Metadata.
    c = (flags & 1) != 0;
    d = new FlacFrameReader.SampleNumberHolder();
    g = 0;
  }

  public static Extractor[] b() {
    return m();
  }

  private static Extractor[] m() {
    return new Extractor[]{new d_2()};
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    FlacMetadataReader.peekId3Metadata(input, false);
    return FlacMetadataReader.checkAndPeekStreamMarker(input);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    // States run 0 to 5, one step per call, each returning 0 so the caller calls again. State 5
    // lasts until seek() is called with position 0.
    switch (g) {
      case 0:
        p(input);
        return 0;
      case 1:
        l(input);
        return 0;
      case 2:
        r(input);
        return 0;
      case 3:
        q(input);
        return 0;
      case 4:
        g(input);
        return 0;
      case 5:
        return o(input, seekPosition);
      default:
        throw new IllegalStateException();
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    e = output;
    f = output.track(0, 1);
    output.endTracks();
  }

  @Override
  public Extractor getUnderlyingImplementation() {
    return Extractor.super.getUnderlyingImplementation();
  }

  @Override
  public List getSniffFailureDetails() {
    return Extractor.super.getSniffFailureDetails();
  }

  @Override
  public void seek(long position, long timeUs) {
    // Position 0 restarts parsing from the headers. Other positions only retarget the search
    // seeker, if one exists.
    if (position == 0) {
      g = 0;
    } else if (l != null) {
      l.setSeekTargetUs(timeUs);
    }
    // -1 makes o() read the sample number again before it outputs anything.
    n = timeUs == 0 ? 0 : -1L;
    m = 0;
    b.reset(0);
  }

  @Override
  public void release() {
    // Do nothing.
  }

  private void p(ExtractorInput input) throws IOException {
    h = FlacMetadataReader.readId3Metadata(input, !c);
    g = 1;
  }

  private void l(ExtractorInput input) throws IOException {
    // These 42 bytes are kept in a and handed to i.getFormat in q().
    input.peekFully(a, 0, a.length);
    input.resetPeekPosition();
    g = 2;
  }

  private void r(ExtractorInput input) throws IOException {
    FlacMetadataReader.readStreamMarker(input);
    g = 3;
  }

  /** Reads metadata blocks until the last one, updating {@link #i} after each block. */
  private void q(ExtractorInput input) throws IOException {
    FlacMetadataReader.FlacStreamMetadataHolder streamInfoHolder = new FlacMetadataReader.FlacStreamMetadataHolder(i);
    boolean lastMetadataBlock = false;
    while (!lastMetadataBlock) {
      lastMetadataBlock = FlacMetadataReader.readMetadataBlock(input, streamInfoHolder);
      i = Util.castNonNull(streamInfoHolder.flacStreamMetadata);
    }
    Assertions.checkNotNull(i);
    // For example, an i.minFrameSize of 2 still gives a j of 6.
    j = Math.max(i.minFrameSize, 6);
    Util.castNonNull(f).format(i.getFormat(a, h));
    g = 4;
  }

  private void g(ExtractorInput input) throws IOException {
    k = FlacMetadataReader.getFrameStartMarker(input);
    Util.castNonNull(e).seekMap(k(input.getPosition(), input.getLength()));
    g = 5;
  }

  private SeekMap k(long firstFrameOffset, long inputLength) {
    Assertions.checkNotNull(i);

    // A search seeker is built only for a known input length and a positive i.totalSamples. It is
    // kept in l so that seek() and o() can reach it.
    if (i.seekTable != null) {
      return new FlacSeekTableSeekMap(i, firstFrameOffset);
    } else if (inputLength == -1L || i.totalSamples <= 0L) {
      return new SeekMap.Unseekable(i.getDurationUs());
    } else {
      l = new b_2(i, k, firstFrameOffset, inputLength);
      return l.getSeekMap();
    }
  }

  /** Reads into the buffer and outputs the bytes collected up to the next frame start. */
  private int o(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    Assertions.checkNotNull(f);
    Assertions.checkNotNull(i);
    // While the seeker reports pending work, it handles the read in place of frame parsing.
    if (l != null && l.isSeeking()) {
      return l.handlePendingSeek(input, seekPosition);
    }

    if (n == -1L) {
      n = FlacFrameReader.getFirstSampleNumber(input, i);
      return 0;
    }

    int frameBufferLimit = b.limit();
    boolean endOfInput = false;
    // Reads only enough to fill the 32768-byte buffer. At end of input with no bytes left, the
    // last sample is written and -1 is returned.
    if (frameBufferLimit < 32768) {
      int read =
          input.read(
              b.getData(),
              frameBufferLimit,
              32768 - frameBufferLimit);
      endOfInput = read == -1;
      if (!endOfInput) {
        b.setLimit(frameBufferLimit + read);
      } else if (b.bytesLeft() == 0) {
        n();
        return -1;
      }
    }

    int frameStartPosition = b.getPosition();
    // m counts bytes already output for this frame, so the j-byte skip past the frame start is
    // never repeated across calls.
    if (m < j) {
      b.skipBytes(Math.min(j - m, b.bytesLeft()));
    }

    long frameSampleNumber = f(b, endOfInput);
    int bytesToOutput = b.getPosition() - frameStartPosition;
    // Rewinding makes the output cover everything from the frame start up to the next frame or
    // scan position.
    b.setPosition(frameStartPosition);

    f.sampleData(b, bytesToOutput);
    m += bytesToOutput;

    // Once the next frame is found, the bytes so far become one sample, and counting restarts at
    // that frame's sample number.
    if (frameSampleNumber != -1L) {
      n();
      m = 0;
      n = frameSampleNumber;
    }

    // Copy remaining bytes to beginning of the buffer.
    if (b.bytesLeft() < 16) {
      int remainingBytes = b.bytesLeft();
      System.arraycopy(b.getData(), b.getPosition(), b.getData(), 0, remainingBytes);
      b.setPosition(0);
      b.setLimit(remainingBytes);
    }

    return 0;
  }

  /** Writes the collected bytes as one sample, timed from {@link #n}. */
  private void n() {
    // For example, an n of 44100 with an i.sampleRate of 44100 gives 1000000. The product overflows long
    // once n exceeds about 9.2e12.
    long frameTimeUs =
            (n * 1000000L)
            / Util.castNonNull(i).sampleRate;
    Util.castNonNull(f).sampleMetadata(frameTimeUs, 1, m, 0, null);
  }

  /**
   * Moves the reader to the next frame start and returns its sample number, or -1 if none was
   * found.
   */
  private long f(ParsableByteArray frameReader, boolean isEndOfInput) {
    Assertions.checkNotNull(i);
    int frameStartPosition;
    // Only positions with at least 16 bytes after them are tried here.
    for (frameStartPosition = frameReader.getPosition();
         frameStartPosition <= frameReader.limit() - 16;
         frameStartPosition++) {
      frameReader.setPosition(frameStartPosition);
      if (FlacFrameReader.checkAndReadFrameHeader(
          frameReader, i, k, d)) {
        frameReader.setPosition(frameStartPosition);
        return d.sampleNumber;
      }
    }
    if (isEndOfInput) {
      // At end of input, the scan goes on to the last j bytes, and a read past the limit counts as
      // no frame.
      for (; frameStartPosition <= frameReader.limit() - j; frameStartPosition++) {
        frameReader.setPosition(frameStartPosition);
        boolean wasValidFrame = false;
        try {
          wasValidFrame =
                  FlacFrameReader.checkAndReadFrameHeader(
                  frameReader, i, k, d);
        } catch (IndexOutOfBoundsException e) {
          // Counted as no valid frame at this position.
        }

        if (frameReader.getPosition() <= frameReader.limit() && wasValidFrame) {
          frameReader.setPosition(frameStartPosition);
          return d.sampleNumber;
        }
      }

      // No frame is left, so all remaining bytes belong to the current sample.
      frameReader.setPosition(frameReader.limit());
    } else {
      // Unchecked tail bytes stay in the buffer until more input arrives.
      frameReader.setPosition(frameStartPosition);
    }

    return -1L;
  }
}
