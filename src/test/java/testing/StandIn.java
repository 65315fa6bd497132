package testing;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.server.StubServer;

/**
 * The stand-in API server for tests: started once on a free port, with the app's URL setting
 * (the system property api.base.url) pointed at it before the app first reads it.
 */
public final class StandIn {
    private static StubServer server;

    private StandIn() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }
}
