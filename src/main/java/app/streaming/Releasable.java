package app.streaming;

public interface Releasable {

    void release();

    /**
     * A no-op implementation of Releasable.
     */
    public static final class NoOpReleasable implements Releasable {
        @Override
        public void release() {}
    }
}
