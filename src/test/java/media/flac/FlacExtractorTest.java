/*
 * Builds a small FLAC stream in memory and runs FlacExtractor over it, using stub outputs that
 * record the format, the seek map, each sample's time and size, and the sample bytes. The first
 * pass reads the whole stream and checks that each frame comes out as one sample holding the
 * frame's bytes. The second pass asks the recorded seek map for a time and reopens the input
 * wherever the extractor asks to jump.
 */
package media.flac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlacExtractorTest {
  private final List<Long> times = new ArrayList<>();
  private final List<Integer> sizes = new ArrayList<>();
  private final ByteArrayOutputStream samples = new ByteArrayOutputStream();
  private Format format;
  private SeekMap seekMap;

  private final TrackOutput track = new TrackOutput() {
    @Override
    public void format(Format f) {
      format = f;
    }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) {
      // Sample bytes are expected only through the ParsableByteArray variant below, so any call to
      // this one fails the test.
      throw new UnsupportedOperationException();
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int part) {
      // Copies exactly length bytes from the current position, then skips them, so the array's
      // position matches what was consumed.
      samples.write(data.getData(), data.getPosition(), length);
      data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
      times.add(timeUs);
      sizes.add(size);
    }
  };

  private final ExtractorOutput output = new ExtractorOutput() {
    @Override
    public TrackOutput track(int id, int type) {
      return track;
    }

    @Override
    public void endTracks() {}

    @Override
    public void seekMap(SeekMap map) {
      seekMap = map;
    }
  };

  /** A frame of 192 mono 16-bit samples of one value: header, constant subframe, CRC-16. */
  private static byte[] frame(int number) {
    byte[] frame = {(byte) 0xFF, (byte) 0xF8, 0x10, 0x00, (byte) number, 0, 0x00, 0x12, 0x34, 0, 0};
    // The CRC-8 over the first five bytes goes into byte 5, and the CRC-16 over the first nine
    // bytes fills the last two, high byte first, so both checksums match the frame's content.
    frame[5] = (byte) Util.crc8(frame, 0, 5, 0);
    int crc = Util.crc16(frame, 0, 9, 0);
    frame[9] = (byte) (crc >> 8);
    frame[10] = (byte) crc;
    return frame;
  }

  /** The marker, a last STREAMINFO block (192-sample blocks, 44100 Hz, mono, 16 bits, 384 samples), two frames. */
  private static byte[] stream() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The three writes hold 18, 8 and 16 bytes, so the frames start at offset 42, which the checks
    // below rely on.
    out.write(new byte[] {'f', 'L', 'a', 'C', (byte) 0x80, 0, 0, 34, 0, (byte) 0xC0, 0, (byte) 0xC0, 0, 0, 0, 0, 0, 0});
    out.write(new byte[] {0x0A, (byte) 0xC4, 0x40, (byte) 0xF0, 0, 0, 1, (byte) 0x80});
    out.write(new byte[16]);
    out.write(frame(0));
    out.write(frame(1));
    return out.toByteArray();
  }

  private static ExtractorInput input(byte[] stream, long position) {
    // Starts reading at position, so a fresh input can begin anywhere in the stream; the length
    // argument only needs to cover the rest of it.
    ByteArrayInputStream in = new ByteArrayInputStream(stream, (int) position, stream.length);
    DataReader reader = (buffer, offset, length) -> {
      int read = in.read(buffer, offset, length);
      // Maps the stream's -1 at the end to C.RESULT_END_OF_INPUT, the value a DataReader returns
      // at the end.
      return read == -1 ? C.RESULT_END_OF_INPUT : read;
    };
    // The input reports position as its starting offset and the whole stream length, so offsets
    // the extractor sees match the stream.
    return new DefaultExtractorInput(reader, position, stream.length);
  }

  @Test
  public void readsFramesIntoSamplesAndSeeksToOne() throws Exception {
    byte[] stream = stream();
    Extractor extractor = FlacExtractor.FACTORY.createExtractors()[0];
    ExtractorInput input = input(stream, 0);
    assertTrue(extractor.sniff(input));
    // sniff only peeks, so the peek position is reset and reading starts at the first byte again.
    input.resetPeekPosition();
    extractor.init(output);
    PositionHolder position = new PositionHolder();
    while (extractor.read(input, position) != Extractor.RESULT_END_OF_INPUT) {}

    assertEquals(MimeTypes.AUDIO_FLAC, format.sampleMimeType);
    // Each frame holds 192 samples at 44100 Hz, and 192 / 44100 s is about 4353.7 µs, so the
    // second frame starts at 4353 µs once the fraction is dropped.
    assertEquals(Arrays.asList(0L, 4353L), times);
    // Each 11-byte frame becomes one sample of the same size.
    assertEquals(Arrays.asList(11, 11), sizes);
    // The sample bytes equal everything after the 42 header bytes, so the frames pass through
    // unchanged.
    byte[] frames = Arrays.copyOfRange(stream, 42, stream.length);
    assertArrayEquals(frames, samples.toByteArray());

    // The binary search seeker finds the second frame for a time inside it.
    times.clear();
    // 4400 µs lies inside the second frame, which runs from 4353 µs to about 8707 µs.
    SeekMap.SeekPoints points = seekMap.getSeekPoints(4400);
    extractor.seek(points.first.position, 4400);
    input = input(stream, points.first.position);
    int result;
    while ((result = extractor.read(input, position)) != Extractor.RESULT_END_OF_INPUT) {
      if (result == Extractor.RESULT_SEEK) {
        // A seek result asks for data at position.position; this input cannot jump, so a new one
        // is opened at that offset.
        input = input(stream, position.position);
      }
    }
    // Only the second frame is output after the seek, so the search landed on the frame that holds
    // the requested time.
    assertEquals(Arrays.asList(4353L), times);
  }
}
