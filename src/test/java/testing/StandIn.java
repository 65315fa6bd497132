package testing;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;

import stubs.server.StubServer;

/**
 * The stand-in API server for tests: started once, on the free port the build reserved
 * (standin.port), where the app's URL setting (the system property api.base.url) points. Each
 * Robolectric sandbox (one per runner setting) has its own: when another sandbox of this JVM holds
 * the reserved port, this one takes a free port and points the setting there.
 */
public final class StandIn {
    private static StubServer server;

    private StandIn() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                try {
                    server = StubServer.start(Integer.getInteger("standin.port", 0));
                } catch (BindException e) {
                    server = StubServer.start(0);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }
}
