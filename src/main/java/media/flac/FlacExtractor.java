package media.flac;

import androidx.media3.common.C;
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
import androidx.media3.extractor.flac.FlacConstants;

public final class FlacExtractor implements Extractor {

  public static final androidx.media3.extractor.ExtractorsFactory FACTORY = new FlacExtractorsFactory();

  private ExtractorOutput extractorOutput;
  private TrackOutput trackOutput;
  private Metadata id3Metadata;
  private FlacStreamMetadata flacStreamMetadata;
  private int minFrameSize;
  private int frameStartMarker;
  private FlacBinarySearchSeeker binarySearchSeeker;
  private int currentFrameBytesWritten;
  private long currentFrameFirstSampleNumber;
  private final byte[] streamMarkerAndInfoBlock = new byte[42];
  private final ParsableByteArray buffer = new ParsableByteArray(new byte[32768], 0);
  private final boolean id3MetadataDisabled;
  private final FlacFrameReader.SampleNumberHolder sampleNumberHolder;
  // Parser state, 0 to 5, see read().
  private int state;

  public FlacExtractor() {
    this(0);
  }

  public FlacExtractor(int flags) {
    // Only bit 0 of flags is read. readId3Metadata() passes its negation to FlacMetadataReader.readId3Metadata.
    id3MetadataDisabled = (flags & 1) != 0;
    sampleNumberHolder = new FlacFrameReader.SampleNumberHolder();
    state = 0;
  }

  public static Extractor[] createExtractors() {
    return newExtractors();
  }

  private static Extractor[] newExtractors() {
    return new Extractor[]{new FlacExtractor()};
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    FlacMetadataReader.peekId3Metadata(input, false);
    return FlacMetadataReader.checkAndPeekStreamMarker(input);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    // States run 0 to 5, one step per call, each returning RESULT_CONTINUE so the caller calls
    // again. State 5 lasts until seek() is called with position 0.
    switch (state) {
      case 0:
        readId3Metadata(input);
        return RESULT_CONTINUE;
      case 1:
        getStreamMarkerAndInfoBlockBytes(input);
        return RESULT_CONTINUE;
      case 2:
        readStreamMarker(input);
        return RESULT_CONTINUE;
      case 3:
        readMetadataBlocks(input);
        return RESULT_CONTINUE;
      case 4:
        getFrameStartMarker(input);
        return RESULT_CONTINUE;
      case 5:
        return readFrames(input, seekPosition);
      default:
        throw new IllegalStateException();
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    extractorOutput = output;
    trackOutput = output.track(0, 1);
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
      state = 0;
    } else if (binarySearchSeeker != null) {
      binarySearchSeeker.setSeekTargetUs(timeUs);
    }
    // -1 makes readFrames() read the sample number again before it outputs anything.
    currentFrameFirstSampleNumber = timeUs == 0 ? 0 : -1L;
    currentFrameBytesWritten = 0;
    buffer.reset(0);
  }

  @Override
  public void release() {
    // Do nothing.
  }

  private void readId3Metadata(ExtractorInput input) throws IOException {
    id3Metadata = FlacMetadataReader.readId3Metadata(input, !id3MetadataDisabled);
    state = 1;
  }

  private void getStreamMarkerAndInfoBlockBytes(ExtractorInput input) throws IOException {
    // These 42 bytes are kept in streamMarkerAndInfoBlock and handed to flacStreamMetadata.getFormat in readMetadataBlocks().
    input.peekFully(streamMarkerAndInfoBlock, 0, streamMarkerAndInfoBlock.length);
    input.resetPeekPosition();
    state = 2;
  }

  private void readStreamMarker(ExtractorInput input) throws IOException {
    FlacMetadataReader.readStreamMarker(input);
    state = 3;
  }

  /** Reads metadata blocks until the last one, updating {@link #flacStreamMetadata} after each block. */
  private void readMetadataBlocks(ExtractorInput input) throws IOException {
    FlacMetadataReader.FlacStreamMetadataHolder streamInfoHolder = new FlacMetadataReader.FlacStreamMetadataHolder(flacStreamMetadata);
    boolean lastMetadataBlock = false;
    while (!lastMetadataBlock) {
      lastMetadataBlock = FlacMetadataReader.readMetadataBlock(input, streamInfoHolder);
      flacStreamMetadata = Util.castNonNull(streamInfoHolder.flacStreamMetadata);
    }
    Assertions.checkNotNull(flacStreamMetadata);
    // For example, a flacStreamMetadata.minFrameSize of 2 still gives a minFrameSize of 6.
    minFrameSize = Math.max(flacStreamMetadata.minFrameSize, FlacConstants.MIN_FRAME_HEADER_SIZE);
    Util.castNonNull(trackOutput).format(flacStreamMetadata.getFormat(streamMarkerAndInfoBlock, id3Metadata));
    state = 4;
  }

  private void getFrameStartMarker(ExtractorInput input) throws IOException {
    frameStartMarker = FlacMetadataReader.getFrameStartMarker(input);
    Util.castNonNull(extractorOutput).seekMap(getSeekMap(input.getPosition(), input.getLength()));
    state = 5;
  }

  private SeekMap getSeekMap(long firstFrameOffset, long inputLength) {
    Assertions.checkNotNull(flacStreamMetadata);

    // A search seeker is built only for a known input length and a positive totalSamples. It is
    // kept in binarySearchSeeker so that seek() and readFrames() can reach it.
    if (flacStreamMetadata.seekTable != null) {
      return new FlacSeekTableSeekMap(flacStreamMetadata, firstFrameOffset);
    } else if (inputLength == -1L || flacStreamMetadata.totalSamples <= 0L) {
      return new SeekMap.Unseekable(flacStreamMetadata.getDurationUs());
    } else {
      binarySearchSeeker = new FlacBinarySearchSeeker(flacStreamMetadata, frameStartMarker, firstFrameOffset, inputLength);
      return binarySearchSeeker.getSeekMap();
    }
  }

  /** Reads into the buffer and outputs the bytes collected up to the next frame start. */
  private int readFrames(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    Assertions.checkNotNull(trackOutput);
    Assertions.checkNotNull(flacStreamMetadata);
    // While the seeker reports pending work, it handles the read in place of frame parsing.
    if (binarySearchSeeker != null && binarySearchSeeker.isSeeking()) {
      return binarySearchSeeker.handlePendingSeek(input, seekPosition);
    }

    if (currentFrameFirstSampleNumber == -1L) {
      currentFrameFirstSampleNumber = FlacFrameReader.getFirstSampleNumber(input, flacStreamMetadata);
      return RESULT_CONTINUE;
    }

    int frameBufferLimit = buffer.limit();
    boolean endOfInput = false;
    // Reads only enough to fill the 32768-byte buffer. At end of input with no bytes left, the
    // last sample is written and RESULT_END_OF_INPUT is returned.
    if (frameBufferLimit < 32768) {
      int read =
          input.read(
              buffer.getData(),
              frameBufferLimit,
              32768 - frameBufferLimit);
      endOfInput = read == -1;
      if (!endOfInput) {
        buffer.setLimit(frameBufferLimit + read);
      } else if (buffer.bytesLeft() == 0) {
        outputSampleMetadata();
        return RESULT_END_OF_INPUT;
      }
    }

    int frameStartPosition = buffer.getPosition();
    // currentFrameBytesWritten counts bytes already output for this frame, so the minFrameSize-byte skip past the frame start is
    // never repeated across calls.
    if (currentFrameBytesWritten < minFrameSize) {
      buffer.skipBytes(Math.min(minFrameSize - currentFrameBytesWritten, buffer.bytesLeft()));
    }

    long frameSampleNumber = findFrame(buffer, endOfInput);
    int bytesToOutput = buffer.getPosition() - frameStartPosition;
    // Rewinding makes the output cover everything from the frame start up to the next frame or
    // scan position.
    buffer.setPosition(frameStartPosition);

    trackOutput.sampleData(buffer, bytesToOutput);
    currentFrameBytesWritten += bytesToOutput;

    // Once the next frame is found, the bytes so far become one sample, and counting restarts at
    // that frame's sample number.
    if (frameSampleNumber != -1L) {
      outputSampleMetadata();
      currentFrameBytesWritten = 0;
      currentFrameFirstSampleNumber = frameSampleNumber;
    }

    // Copy remaining bytes to beginning of the buffer.
    if (buffer.bytesLeft() < FlacConstants.MAX_FRAME_HEADER_SIZE) {
      int remainingBytes = buffer.bytesLeft();
      System.arraycopy(buffer.getData(), buffer.getPosition(), buffer.getData(), 0, remainingBytes);
      buffer.setPosition(0);
      buffer.setLimit(remainingBytes);
    }

    return RESULT_CONTINUE;
  }

  /** Writes the collected bytes as one sample, timed from {@link #currentFrameFirstSampleNumber}. */
  private void outputSampleMetadata() {
    // For example, a sample number of 44100 at a sampleRate of 44100 gives 1000000. The product overflows long
    // once the sample number exceeds about 9.2e12.
    long frameTimeUs =
            (currentFrameFirstSampleNumber * C.MICROS_PER_SECOND)
            / Util.castNonNull(flacStreamMetadata).sampleRate;
    Util.castNonNull(trackOutput).sampleMetadata(frameTimeUs, C.BUFFER_FLAG_KEY_FRAME, currentFrameBytesWritten, 0, null);
  }

  /**
   * Moves the reader to the next frame start and returns its sample number, or -1 if none was
   * found.
   */
  private long findFrame(ParsableByteArray frameReader, boolean isEndOfInput) {
    Assertions.checkNotNull(flacStreamMetadata);
    int frameStartPosition;
    // Only positions with at least 16 bytes after them are tried here.
    for (frameStartPosition = frameReader.getPosition();
         frameStartPosition <= frameReader.limit() - FlacConstants.MAX_FRAME_HEADER_SIZE;
         frameStartPosition++) {
      frameReader.setPosition(frameStartPosition);
      if (FlacFrameReader.checkAndReadFrameHeader(
          frameReader, flacStreamMetadata, frameStartMarker, sampleNumberHolder)) {
        frameReader.setPosition(frameStartPosition);
        return sampleNumberHolder.sampleNumber;
      }
    }
    if (isEndOfInput) {
      // At end of input, the scan goes on to the last minFrameSize bytes, and a read past the limit counts as
      // no frame.
      for (; frameStartPosition <= frameReader.limit() - minFrameSize; frameStartPosition++) {
        frameReader.setPosition(frameStartPosition);
        boolean wasValidFrame = false;
        try {
          wasValidFrame =
                  FlacFrameReader.checkAndReadFrameHeader(
                  frameReader, flacStreamMetadata, frameStartMarker, sampleNumberHolder);
        } catch (IndexOutOfBoundsException e) {
          // Counted as no valid frame at this position.
        }

        if (frameReader.getPosition() <= frameReader.limit() && wasValidFrame) {
          frameReader.setPosition(frameStartPosition);
          return sampleNumberHolder.sampleNumber;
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
