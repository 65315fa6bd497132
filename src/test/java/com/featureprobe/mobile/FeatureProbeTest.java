package com.featureprobe.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The binding against the native stand-in in stubs/featureprobe. A call whose status is not success
 * throws, so a call that returns left no error status.
 */
public class FeatureProbeTest {
    @Test
    public void urlBuilderGivesUrlOnlyForUsableRemoteUrl() throws Throwable {
        assertNotNull(new FpUrlBuilder("https://flags.example.org/api").build());
        assertNull(new FpUrlBuilder("").build());
    }

    @Test
    public void userTakesAttributesAndStableRolloutKey() throws Throwable {
        FpUser user = new FpUser();
        user.with("country", "BY");
        user.with("plan", "premium");
        user.with("plan", "basic");
        user.stableRollout("user-42");
    }

    @Test
    public void freeingEachObjectLeavesNoErrorStatus() throws Throwable {
        FpUrlBuilder builder = new FpUrlBuilder("http://127.0.0.1:8080/");
        FpUrl url = builder.build();
        FpUser user = new FpUser();
        user.with("country", "BY");
        url.freeRustArcPtr();
        builder.freeRustArcPtr();
        user.freeRustArcPtr();
    }
}
