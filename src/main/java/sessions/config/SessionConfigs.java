/*
 * Immutable value holder for five nullable session settings: enabled flag, sampling rate, restart
 * timeout, cache duration and the time the cache was last updated. null means a setting is
 * unknown. Two instances are equal only when all five fields match, with null equal only to null,
 * and hashCode follows the same fields so equal configs hash alike.
 */
package sessions.config;

import kotlin.jvm.internal.Intrinsics;

public final class SessionConfigs {
    private final Integer cacheDuration;
    private final Long cacheUpdatedTime;
    private final Boolean sessionEnabled;
    private final Integer restartTimeout;
    private final Double samplingRate;

    public SessionConfigs(Boolean sessionEnabled,
                          Double samplingRate,
                          Integer restartTimeout,
                          Integer cacheDuration,
                          Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.samplingRate = samplingRate;
        this.restartTimeout = restartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    public final Integer getCacheDuration() {
        return this.cacheDuration;
    }

    public final Long getCacheUpdatedTime() {
        return this.cacheUpdatedTime;
    }

    public final Boolean getSessionEnabled() {
        return this.sessionEnabled;
    }

    public final Integer getRestartTimeout() {
        return this.restartTimeout;
    }

    public final Double getSamplingRate() {
        return this.samplingRate;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof SessionConfigs)) {
            return false;
        }

        SessionConfigs configs = (SessionConfigs)other;
        // Compares in field order with null-safe equality, and stops at the first field that
        // differs.
        return Intrinsics.areEqual(this.sessionEnabled, configs.sessionEnabled) &&
                Intrinsics.areEqual(this.samplingRate, configs.samplingRate) &&
                Intrinsics.areEqual(this.restartTimeout, configs.restartTimeout) &&
                Intrinsics.areEqual(this.cacheDuration, configs.cacheDuration) &&
                Intrinsics.areEqual(this.cacheUpdatedTime, configs.cacheUpdatedTime);
    }

    /**
     * Multiply-by-31 chain in which a null field adds 0. With all fields null the result is 0.
     * With only sessionEnabled=true (hash 1231): 1231*31=38161, then *31 three more times gives
     * 1136854351.
     */
    public int hashCode() {
        int result = (this.sessionEnabled == null ? 0 : this.sessionEnabled.hashCode()) * 31;
        result = (result + (this.samplingRate == null ? 0 : this.samplingRate.hashCode())) * 31;
        result = (result + (this.restartTimeout == null ? 0 : this.restartTimeout.hashCode())) * 31;
        result = (result + (this.cacheDuration == null ? 0 : this.cacheDuration.hashCode())) * 31;
        result = result + (this.cacheUpdatedTime == null ? 0 : this.cacheUpdatedTime.hashCode());
        return result;
    }

    /**
     * The labels for the rate and timeout fields are sessionSamplingRate and
     * sessionRestartTimeout, not the field names.
     */
    public String toString() {
        return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.samplingRate + ", sessionRestartTimeout=" + this.restartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ")";
    }
}
