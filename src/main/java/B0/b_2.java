package B0;

import java.io.IOException;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.FlacFrameReader;
import androidx.media3.extractor.FlacStreamMetadata;

final class b_2 extends BinarySearchSeeker {

    public b_2(FlacStreamMetadata streamInfo, int firstFramePosition, long firstFrameOffset,
               long inputLength) {
        // The last argument is never below 6, even when streamInfo.minFrameSize is smaller.
        super(
                streamInfo::getSampleNumber,
                new b_3(streamInfo, firstFramePosition),
                streamInfo.getDurationUs(),
                0L,
                streamInfo.totalSamples,
                firstFrameOffset,
                inputLength,
                streamInfo.getApproxBytesPerFrame(),
                Math.max(6, streamInfo.minFrameSize));
    }

    private static final class b_3 implements BinarySearchSeeker.TimestampSeeker {
        private final FlacStreamMetadata a;
        private final int b;
        private final FlacFrameReader.SampleNumberHolder c;

        private b_3(FlacStreamMetadata streamInfo, int firstFramePosition) {
            a = streamInfo;
            b = firstFramePosition;
            c = new FlacFrameReader.SampleNumberHolder();
        }

        @Override
        public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetSampleNumber) throws IOException {
            long startPos = input.getPosition();
            long sampleNumber = c(input);
            long endPos = input.getPeekPosition();
            // Skipping at least 6 bytes makes the second c() start past this frame's start.
            input.advancePeekPosition(Math.max(6, a.minFrameSize));
            long nextSampleNumber = c(input);
            long nextEndPos = input.getPeekPosition();
            // The first branch applies when sampleNumber <= target < nextSampleNumber. The second
            // applies when the target is at or past the next frame. Otherwise the target comes
            // before this frame.
            return sampleNumber <= targetSampleNumber && nextSampleNumber > targetSampleNumber
                    ? BinarySearchSeeker.TimestampSearchResult.targetFoundResult(endPos) :
                    nextSampleNumber <= targetSampleNumber
                            ? BinarySearchSeeker.TimestampSearchResult.underestimatedResult(nextSampleNumber, nextEndPos)
                            : BinarySearchSeeker.TimestampSearchResult.overestimatedResult(sampleNumber, startPos);
        }

        @Override
        public void onSeekFinished() {
            BinarySearchSeeker.TimestampSeeker.super.onSeekFinished();
        }

        /**
         * Scans one byte at a time until FlacFrameReader.checkFrameHeaderFromPeek accepts or at most
         * 6 bytes remain. It returns c.sampleNumber on a match and a.totalSamples otherwise.
         */
        private long c(ExtractorInput input) throws IOException {
            // Find frame sync.
            while (input.getPeekPosition() < input.getLength() - 6L
                    && !FlacFrameReader.checkFrameHeaderFromPeek(input, a, b, c)) {
                input.advancePeekPosition(1);
            }

            if (input.getPeekPosition() < input.getLength() - 6L) {
                return c.sampleNumber;
            } else {
                // At most 6 bytes remain here, so the int cast cannot truncate.
                input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
                return a.totalSamples;
            }
        }
    }
}
