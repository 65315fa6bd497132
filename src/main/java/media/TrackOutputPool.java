package media;

import androidx.media3.common.util.TimestampAdjuster;

import android.util.SparseArray;

public final class TrackOutputPool {
    private final SparseArray<TimestampAdjuster> pool = new SparseArray();

    /**
     * Creates one adjuster per track id on first request and returns that same one until clear().
     */
    public TimestampAdjuster get(int trackId) {
        TimestampAdjuster adjuster = this.pool.get(trackId);
        if (adjuster == null) {
            adjuster = new TimestampAdjuster(TimestampAdjuster.MODE_SHARED);
            this.pool.put(trackId, adjuster);
        }

        return adjuster;
    }

    public void clear() {
        this.pool.clear();
    }
}
