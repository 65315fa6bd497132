/*
 * Holds the server base URL and the v4 API root built from it.
 */
package app.network;

public abstract class ApiConstants {
    public static final String baseUrl = life.com.by.tvplus.ApiConfig.getBaseUrl();
    public static final String apiUrl = baseUrl + "/api/v4/";
}
