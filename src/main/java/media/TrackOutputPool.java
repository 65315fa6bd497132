package media;

import Y.D_2;

import android.util.SparseArray;

public final class TrackOutputPool {
    private final SparseArray<D_2> pool = new SparseArray();

    /**
     * Creates one output per track id on first request and returns that same one until clear().
     */
    public D_2 get(int trackId) {
        D_2 output = (D_2)this.pool.get(trackId);
        if (output == null) {
            output = new D_2(9223372036854775806L);
            this.pool.put(trackId, output);
        }

        return output;
    }

    public void clear() {
        this.pool.clear();
    }
}
