package life.com.by.tvplus;

public final class ApiConfig {
    private static final String baseUrl = "http://api.service.example";
    public static final ApiConfig instance = new ApiConfig();

    /**
     * The constructor is private, so the static instance is the only ApiConfig object.
     */
    private ApiConfig() {
    }

    /**
     * The system property api.base.url, when set, points the app at another server (the local
     * stand-in).
     */
    public static final String getBaseUrl() {
        return System.getProperty("api.base.url", baseUrl);
    }
}
