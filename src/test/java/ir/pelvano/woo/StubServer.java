package ir.pelvano.woo;

import ir.pelvano.woo.stub.StoreServer;

/**
 * Starts the store stand-in (stubs/server) once for the class loader that loads this class and
 * points the app's addresses at it. Call it from a test's static initializer or @BeforeClass,
 * before G or FlavorConfig loads.
 */
public class StubServer {

    private static StoreServer server;

    public static synchronized StoreServer ensureStarted() {
        if (server == null) {
            server = StoreServer.start(0);
            System.setProperty("woo.site", server.baseUrl());
            System.setProperty("woo.duplicate.wordpress", server.baseUrl());
            System.setProperty("woo.duplicate.shop", server.baseUrl());
        }
        return server;
    }
}
