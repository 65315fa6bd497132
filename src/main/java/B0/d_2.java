package B0;

import V.y_2;

import Y.O_2;
import Y.a_2;
import Y.x_2;

import java.io.IOException;
import java.util.List;

import w0.A_2;
import w0.B_2;
import w0.L_2;
import w0.M_2;
import w0.T_2;
import w0.q_2;
import w0.r_2;
import w0.s_2;
import w0.t_2;
import w0.z_2;

public final class d_2 implements r_2 {

  public static final w0.x_2 o = new c_2();

  private t_2 e;
  private T_2 f;
  private y_2 h;
  private B_2 i;
  private int j;
  private int k;
  private b_2 l;
  private int m;
  private long n;
  private final byte[] a = new byte[42];
  private final x_2 b = new x_2(new byte[32768], 0);
  private final boolean c;
  private final w0.y_2.a_2 d;
  // Parser state, 0 to 5, see h().
  private int g;

  public d_2() {
    this(0);
  }

  public d_2(int flags) {
    // Only bit 0 of flags is read. p() passes its negation to z_2.d.
    c = (flags & 1) != 0;
    d = new w0.y_2.a_2();
    g = 0;
  }

  public static r_2[] b() {
    return m();
  }

  private static r_2[] m() {
    return new r_2[]{new d_2()};
  }

  @Override
  public boolean j(s_2 input) throws IOException {
    z_2.c(input, false);
    return z_2.a(input);
  }

  @Override
  public int h(s_2 input, L_2 seekPosition) throws IOException {
    // States run 0 to 5, one step per call, each returning 0 so the caller calls again. State 5
    // lasts until c() is called with position 0.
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
  public void d(t_2 output) {
    e = output;
    f = output.c(0, 1);
    output.o();
  }

  @Override
  public r_2 e() {
    return q_2.b(this);
  }

  @Override
  public List i() {
    return q_2.a(this);
  }

  @Override
  public void c(long position, long timeUs) {
    // Position 0 restarts parsing from the headers. Other positions only retarget the search
    // seeker, if one exists.
    if (position == 0) {
      g = 0;
    } else if (l != null) {
      l.h(timeUs);
    }
    // -1 makes o() read the sample number again before it outputs anything.
    n = timeUs == 0 ? 0 : -1L;
    m = 0;
    b.Q(0);
  }

  @Override
  public void a() {
    // Do nothing.
  }

  private void p(s_2 input) throws IOException {
    h = z_2.d(input, !c);
    g = 1;
  }

  private void l(s_2 input) throws IOException {
    // These 42 bytes are kept in a and handed to i.g in q().
    input.q(a, 0, a.length);
    input.k();
    g = 2;
  }

  private void r(s_2 input) throws IOException {
    z_2.i(input);
    g = 3;
  }

  /** Reads metadata blocks until the last one, updating {@link #i} after each block. */
  private void q(s_2 input) throws IOException {
    z_2.a_2 streamInfoHolder = new z_2.a_2(i);
    boolean lastMetadataBlock = false;
    while (!lastMetadataBlock) {
      lastMetadataBlock = z_2.e(input, streamInfoHolder);
      i = O_2.i(streamInfoHolder.a);
    }
    a_2.e(i);
    // For example, an i.c of 2 still gives a j of 6.
    j = Math.max(i.c, 6);
    O_2.i(f).d(i.g(a, h));
    g = 4;
  }

  private void g(s_2 input) throws IOException {
    k = z_2.b(input);
    O_2.i(e).i(k(input.d(), input.b()));
    g = 5;
  }

  private M_2 k(long firstFrameOffset, long inputLength) {
    a_2.e(i);

    // A search seeker is built only for a known input length and a positive i.j. It is kept in l
    // so that c() and o() can reach it.
    if (i.k != null) {
      return new A_2(i, firstFrameOffset);
    } else if (inputLength == -1L || i.j <= 0L) {
      return new M_2.b_2(i.f());
    } else {
      l = new b_2(i, k, firstFrameOffset, inputLength);
      return l.b();
    }
  }

  /** Reads into the buffer and outputs the bytes collected up to the next frame start. */
  private int o(s_2 input, L_2 seekPosition) throws IOException {
    a_2.e(f);
    a_2.e(i);
    // While the seeker reports pending work, it handles the read in place of frame parsing.
    if (l != null && l.d()) {
      return l.c(input, seekPosition);
    }

    if (n == -1L) {
      n = w0.y_2.i(input, i);
      return 0;
    }

    int frameBufferLimit = b.g();
    boolean endOfInput = false;
    // Reads only enough to fill the 32768-byte buffer. At end of input with no bytes left, the
    // last sample is written and -1 is returned.
    if (frameBufferLimit < 32768) {
      int read =
          input.c(
              b.e(),
              frameBufferLimit,
              32768 - frameBufferLimit);
      endOfInput = read == -1;
      if (!endOfInput) {
        b.T(frameBufferLimit + read);
      } else if (b.a() == 0) {
        n();
        return -1;
      }
    }

    int frameStartPosition = b.f();
    // m counts bytes already output for this frame, so the j-byte skip past the frame start is
    // never repeated across calls.
    if (m < j) {
      b.V(Math.min(j - m, b.a()));
    }

    long frameSampleNumber = f(b, endOfInput);
    int bytesToOutput = b.f() - frameStartPosition;
    // Rewinding makes the output cover everything from the frame start up to the next frame or
    // scan position.
    b.U(frameStartPosition);

    f.e(b, bytesToOutput);
    m += bytesToOutput;

    // Once the next frame is found, the bytes so far become one sample, and counting restarts at
    // that frame's sample number.
    if (frameSampleNumber != -1L) {
      n();
      m = 0;
      n = frameSampleNumber;
    }

    // Copy remaining bytes to beginning of the buffer.
    if (b.a() < 16) {
      int remainingBytes = b.a();
      System.arraycopy(b.e(), b.f(), b.e(), 0, remainingBytes);
      b.U(0);
      b.T(remainingBytes);
    }

    return 0;
  }

  /** Writes the collected bytes as one sample, timed from {@link #n}. */
  private void n() {
    // For example, an n of 44100 with an i.e of 44100 gives 1000000. The product overflows long
    // once n exceeds about 9.2e12.
    long frameTimeUs =
            (n * 1000000L)
            / O_2.i(i).e;
    O_2.i(f).a(frameTimeUs, 1, m, 0, null);
  }

  /**
   * Moves the reader to the next frame start and returns its sample number, or -1 if none was
   * found.
   */
  private long f(x_2 frameReader, boolean isEndOfInput) {
    a_2.e(i);
    int frameStartPosition;
    // Only positions with at least 16 bytes after them are tried here.
    for (frameStartPosition = frameReader.f();
         frameStartPosition <= frameReader.g() - 16;
         frameStartPosition++) {
      frameReader.U(frameStartPosition);
      if (w0.y_2.d(
          frameReader, i, k, d)) {
        frameReader.U(frameStartPosition);
        return d.a;
      }
    }
    if (isEndOfInput) {
      // At end of input, the scan goes on to the last j bytes, and a read past the limit counts as
      // no frame.
      for (; frameStartPosition <= frameReader.g() - j; frameStartPosition++) {
        frameReader.U(frameStartPosition);
        boolean wasValidFrame = false;
        try {
          wasValidFrame =
                  w0.y_2.d(
                  frameReader, i, k, d);
        } catch (IndexOutOfBoundsException e) {
          // Counted as no valid frame at this position.
        }

        if (frameReader.f() <= frameReader.g() && wasValidFrame) {
          frameReader.U(frameStartPosition);
          return d.a;
        }
      }

      // No frame is left, so all remaining bytes belong to the current sample.
      frameReader.U(frameReader.g());
    } else {
      // Unchecked tail bytes stay in the buffer until more input arrives.
      frameReader.U(frameStartPosition);
    }

    return -1L;
  }
}
