package app.media;

/**
 * Only INSTANCE can exist because the constructor is private.
 */
public final class Empty extends SealedBase {
    public static final Empty INSTANCE;

    private Empty() {
        super(null);
    }

    static {
        Empty instance = new Empty();
        INSTANCE = instance;
    }
}
