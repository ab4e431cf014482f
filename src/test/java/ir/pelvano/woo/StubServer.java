package ir.pelvano.woo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ir.pelvano.woo.Room.Database;
import ir.pelvano.woo.stub.StoreServer;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    /** Drops the Room singleton, which outlives Robolectric's fresh app files between tests. */
    public static void freshDatabase() throws ReflectiveOperationException {
        Field instance = Database.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper (and Robolectric's clock) until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
