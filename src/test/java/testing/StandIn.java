package testing;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.server.StubServer;

/**
 * The stand-in API server for tests: started once, on the free port the build reserved
 * (standin.port), where the app's URL setting (the system property api.base.url) points.
 */
public final class StandIn {
    private static StubServer server;

    private StandIn() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(Integer.getInteger("standin.port", 0));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }
}
