package app.media;

/**
 * Single shared instance; with no equals override, equality is identity.
 */
public final class SelectionNone extends SelectionState {
    public static final SelectionNone INSTANCE;

    private SelectionNone() {
        super(null);
    }

    static {
        SelectionNone selectionNone = new SelectionNone();
        INSTANCE = selectionNone;
    }
}
