package app.media;

/**
 * Holds no data; use INSTANCE, as the constructor is private.
 */
public final class LoadingState extends SealedBase {
    public static final LoadingState INSTANCE;

    private LoadingState() {
        super(null);
    }

    static {
        LoadingState loadingState = new LoadingState();
        INSTANCE = loadingState;
    }
}
