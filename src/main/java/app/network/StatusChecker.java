package app.network;

import e6.m_2;

public final class StatusChecker {
    /**
     * Stateless, so the one shared INSTANCE serves every caller.
     */
    public static final StatusChecker INSTANCE = new StatusChecker();

    private StatusChecker() {
    }

    public final boolean isOk(String string) {
        m_2.f(string, "<this>");
        return m_2.a(string, "OK");
    }
}
