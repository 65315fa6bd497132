package B0;

import java.io.IOException;

import w0.B_2;
import w0.e_2;
import w0.s_2;
import w0.y_2;

final class b_2 extends e_2 {

    public b_2(B_2 streamInfo, int firstFramePosition, long firstFrameOffset,
               long inputLength) {
        // The last argument is never below 6, even when streamInfo.c is smaller.
        super(
                streamInfo::i,
                new b_3(streamInfo, firstFramePosition),
                streamInfo.f(),
                0L,
                streamInfo.j,
                firstFrameOffset,
                inputLength,
                streamInfo.d(),
                Math.max(6, streamInfo.c));
    }

    private static final class b_3 implements e_2.f_2 {
        private final B_2 a;
        private final int b;
        private final y_2.a_2 c;

        private b_3(B_2 streamInfo, int firstFramePosition) {
            a = streamInfo;
            b = firstFramePosition;
            c = new y_2.a_2();
        }

        @Override
        public e_2.e_3 a(s_2 input, long targetSampleNumber) throws IOException {
            long startPos = input.d();
            long sampleNumber = c(input);
            long endPos = input.g();
            // Skipping at least 6 bytes makes the second c() start past this frame's start.
            input.h(Math.max(6, a.c));
            long nextSampleNumber = c(input);
            long nextEndPos = input.g();
            // The first branch applies when sampleNumber <= target < nextSampleNumber. The second
            // applies when the target is at or past the next frame. Otherwise the target comes
            // before this frame.
            return sampleNumber <= targetSampleNumber && nextSampleNumber > targetSampleNumber
                    ? e_2.e_3.e(endPos) :
                    nextSampleNumber <= targetSampleNumber
                            ? e_2.e_3.f(nextSampleNumber, nextEndPos)
                            : e_2.e_3.d(sampleNumber, startPos);
        }

        @Override
        public void b() {
            w0.f_2.a(this);
        }

        /**
         * Scans one byte at a time until y_2.h accepts or at most 6 bytes remain. It returns c.a
         * on a match and a.j otherwise.
         */
        private long c(s_2 input) throws IOException {
            // Find frame sync.
            while (input.g() < input.b() - 6L
                    && !y_2.h(input, a, b, c)) {
                input.h(1);
            }

            if (input.g() < input.b() - 6L) {
                return c.a;
            } else {
                // At most 6 bytes remain here, so the int cast cannot truncate.
                input.h((int) (input.b() - input.g()));
                return a.j;
            }
        }
    }
}
