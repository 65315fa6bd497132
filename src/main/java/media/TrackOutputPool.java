package media;

import androidx.media3.common.util.TimestampAdjuster;

import android.util.SparseArray;

public final class TrackOutputPool {
    private final SparseArray<TimestampAdjuster> pool = new SparseArray();

    /**
     * Creates one output per track id on first request and returns that same one until clear().
     */
    public TimestampAdjuster get(int trackId) {
        TimestampAdjuster output = (TimestampAdjuster)this.pool.get(trackId);
        if (output == null) {
            output = new TimestampAdjuster(9223372036854775806L);
            this.pool.put(trackId, output);
        }

        return output;
    }

    public void clear() {
        this.pool.clear();
    }
}
