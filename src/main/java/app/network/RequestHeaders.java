/*
 * Adds headers to OkHttp request builders: a fixed Basic Authorization header, and a User-Agent
 * made of a product prefix, the device maker and model, the Android release and SDK level, and the
 * Widevine DRM security level. The Build values are read once when the class loads. The DRM query
 * opens and releases a MediaDrm session on every addUserAgent call.
 */
package app.network;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.Request;

/**
 * Utility for adding common headers to OkHttp requests
 */
public final class RequestHeaders {
    public static final RequestHeaders INSTANCE = new RequestHeaders();

    /**
     * Scheme id handed to MediaDrm; if the device lacks this scheme, the constructor throws
     * UnsupportedSchemeException.
     */
    private static final UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);

    private static final String deviceManufacturer = Build.MANUFACTURER;
    private static final String deviceModel = Build.MODEL;
    private static final String androidRelease = Build.VERSION.RELEASE;
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    private RequestHeaders() {
    }

    private final String buildUserAgent() {
        // Produces, for example, "(Android; maker:model; Android:13 SDK:33; Widevine level: L3)"
        // after the fixed prefix.
        return "MT/media.example/3.6.0 (Android; " + deviceManufacturer + ":" + deviceModel + "; Android:" + androidRelease + " SDK:" + sdkVersion + "; " + getWidevineInfo() + ")";
    }

    private final String getWidevineInfo() {
        try {
            MediaDrm drm = new MediaDrm(WIDEVINE_UUID);
            String level = drm.getPropertyString("securityLevel");
            drm.release();
            return "Widevine level: " + level;
        } catch (UnsupportedSchemeException e) {
            return "Widevine is not supported";
        }
    }

    /**
     * Add Authorization header
     * @return a builder
     */
    public final Request.Builder addAuthorization(Request.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        final String credentials = "guest:guest";
        final byte[] bytes = credentials.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // Flag 0 is Base64.DEFAULT, which ends the output with a newline, and the trim on the next
        // line strips it so the header value stays on one line.
        final String authorization = "Basic " + Base64.encodeToString(bytes, 0);
        String header = StringsKt.trim(authorization).toString();
        // addHeader appends rather than replaces, so calling this twice on one builder sends two
        // Authorization headers.
        builder.addHeader("Authorization", header);
        return builder;
    }

    /**
     * Add User-Agent header
     * @return a builder
     */
    public final Request.Builder addUserAgent(Request.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        // The Widevine level is queried again on each call, which costs a MediaDrm open per
        // request.
        builder.addHeader("User-Agent", buildUserAgent());
        return builder;
    }
}
