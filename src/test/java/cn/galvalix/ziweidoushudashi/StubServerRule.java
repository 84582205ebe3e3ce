/*
 * Lazily starts one StubServer on DEFAULT_PORT; the method is synchronized, so even concurrent
 * first calls start it once, and every later call returns that same instance.
 */
package cn.galvalix.ziweidoushudashi;

import cn.galvalix.stubserver.StubServer;

/** Starts the stand-in server once for the whole test run, on the address the app is set to. */
public final class StubServerRule {
    private static StubServer server;

    public static synchronized StubServer start() throws java.io.IOException {
        if (server == null) {
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
        return server;
    }
}
