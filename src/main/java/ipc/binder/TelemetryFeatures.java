package ipc.binder;

import com.google.android.gms.common.Feature;

/**
 * Abstract so it cannot be instantiated directly; holds only constants.
 */
public abstract class TelemetryFeatures {

  public static final Feature CLIENT_TELEMETRY_FEATURE = new Feature("CLIENT_TELEMETRY", 1L);
  // feature list containing all features of this class
  public static final Feature[] ALL_FEATURES = {CLIENT_TELEMETRY_FEATURE};
}
