/*
 * Lets media3's BinarySearchSeeker seek a FLAC stream by bisecting byte positions, and
 * FlacExtractor uses it when there is no seek table. streamInfo.getSampleNumber turns times into
 * sample numbers, and FlacTimestampSeeker judges each probe. It scans forward for a frame header,
 * then past it for the next one, and reports whether the target sample lies in that frame, later
 * or earlier. Both scans use only peeks and share sampleNumberHolder, which
 * checkFrameHeaderFromPeek fills with the matched frame's first sample number.
 */
package media.flac;

import java.io.IOException;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.FlacFrameReader;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.flac.FlacConstants;

final class FlacBinarySearchSeeker extends BinarySearchSeeker {

    /**
     * The search bounds run in sample numbers from 0 to totalSamples and in bytes from
     * firstFrameOffset to inputLength; getApproxBytesPerFrame gives the base class its
     * bytes-per-frame estimate.
     */
    public FlacBinarySearchSeeker(FlacStreamMetadata streamInfo, int frameStartMarker, long firstFrameOffset,
               long inputLength) {
        // The last argument is never below 6, even when streamInfo.minFrameSize is smaller.
        super(
                streamInfo::getSampleNumber,
                new FlacTimestampSeeker(streamInfo, frameStartMarker),
                streamInfo.getDurationUs(),
                0L,
                streamInfo.totalSamples,
                firstFrameOffset,
                inputLength,
                streamInfo.getApproxBytesPerFrame(),
                Math.max(FlacConstants.MIN_FRAME_HEADER_SIZE, streamInfo.minFrameSize));
    }

    private static final class FlacTimestampSeeker implements BinarySearchSeeker.TimestampSeeker {
        private final FlacStreamMetadata streamInfo;
        private final int frameStartMarker;
        private final FlacFrameReader.SampleNumberHolder sampleNumberHolder;

        private FlacTimestampSeeker(FlacStreamMetadata streamInfo, int frameStartMarker) {
            this.streamInfo = streamInfo;
            this.frameStartMarker = frameStartMarker;
            sampleNumberHolder = new FlacFrameReader.SampleNumberHolder();
        }

        @Override
        public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetSampleNumber) throws IOException {
            // getPosition is the read position, which peeking leaves unchanged; an overestimated
            // result sends the search back to here.
            long startPos = input.getPosition();
            long sampleNumber = findNextFrame(input);
            long endPos = input.getPeekPosition();
            // Skipping at least 6 bytes makes the second findNextFrame() start past this frame's start.
            input.advancePeekPosition(Math.max(FlacConstants.MIN_FRAME_HEADER_SIZE, streamInfo.minFrameSize));
            long nextSampleNumber = findNextFrame(input);
            long nextEndPos = input.getPeekPosition();
            // With frames starting at samples 4096 and 8192, a target of 5000 is found at endPos,
            // 9000 is underestimated with 8192 at nextEndPos, and 3000 is overestimated with 4096
            // at startPos. With no second frame, nextSampleNumber is totalSamples.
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
         * 6 bytes remain. It returns sampleNumberHolder.sampleNumber on a match and streamInfo.totalSamples otherwise.
         */
        private long findNextFrame(ExtractorInput input) throws IOException {
            // Find frame sync.
            while (input.getPeekPosition() < input.getLength() - 6L
                    && !FlacFrameReader.checkFrameHeaderFromPeek(input, streamInfo, frameStartMarker, sampleNumberHolder)) {
                input.advancePeekPosition(1);
            }

            // The loop ends either on a match or at the limit; a position still below length minus
            // 6 means a header matched.
            if (input.getPeekPosition() < input.getLength() - 6L) {
                return sampleNumberHolder.sampleNumber;
            } else {
                // Moves the peek position to the end of input, for example from 995 to 1000 for a
                // 1000-byte input.
                input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
                return streamInfo.totalSamples;
            }
        }
    }
}
