package life.com.by.tvplus;

public final class ApiConfig {
    private static final String baseUrl = "http://api.service.example";
    public static final ApiConfig instance = new ApiConfig();

    /**
     * The constructor is private, so the static instance is the only ApiConfig object.
     */
    private ApiConfig() {
    }

    public static final String getBaseUrl() {
        return baseUrl;
    }
}
