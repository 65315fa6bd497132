/*
 * Tests whether a status string equals exactly "OK"; the match is case-sensitive, so "ok" or " OK"
 * yield false.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

public final class StatusChecker {
    public static final StatusChecker INSTANCE = new StatusChecker();

    private StatusChecker() {
    }

    public final boolean isOk(String string) {
        Intrinsics.checkNotNullParameter(string, "<this>");
        return Intrinsics.areEqual(string, "OK");
    }
}
