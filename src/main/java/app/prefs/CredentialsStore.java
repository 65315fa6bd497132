package app.prefs;

/**
 * The signed-in user's tokens and state.
 */
public interface CredentialsStore {
    boolean isLogined();

    void setLogined(boolean logined);

    String getToken();

    void setToken(String token);

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    String getUserId();

    void setUserId(String userId);

    /**
     * Forgets the user: tokens, id and the signed-in flag.
     */
    void clearCredentials();
}
