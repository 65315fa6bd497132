/*
 * A single shared event, created at class load; PlayerEvent receives null.
 */
package app.media;

public final class InvalidCredentials extends PlayerEvent {
    public static final InvalidCredentials INSTANCE;

    private InvalidCredentials() {
        super(null);
    }

    static {
        INSTANCE = new InvalidCredentials();
    }
}
