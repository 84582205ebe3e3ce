/*
 * Starts the stub server, then checks the uncaught-exception handler that app start installs. A
 * crash must reach the handler that was default before it, arrive at the server as a "crash:" row,
 * and leave no crash rows stored once the queued analytics work has run. A filter answering false
 * keeps the hand-on but drops the report.
 */
package com.youzan.mobile.growinganalytics;

import cn.galvalix.stubserver.AnalyticsRoutes;
import cn.galvalix.ziweidoushudashi.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {
    private AnalyticsStore store;

    @Before
    public void setUp() throws Exception {
        StubServerRule.start();
        store = AnalyticsStore.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Lets a handler made over a recording "previous" handler catch boom, then waits until the
     * analytics work queued by then has run; answers what the previous handler got.
     */
    private List<Throwable> crash(Throwable boom, ExceptionFilter filter) throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            // Constructing the handler must take the recorder as the one it hands on to and make
            // itself the default, because the next lines call whatever is default now. Otherwise
            // the recorder would get boom directly and nothing would reach the server.
            ExceptionHandler handler = new ExceptionHandler();
            if (filter != null) {
                // The filter is set through the private field exceptionFilter, so renaming that
                // field breaks this helper.
                Field field = ExceptionHandler.class.getDeclaredField("exceptionFilter");
                field.setAccessible(true);
                field.set(handler, filter);
            }
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        } finally {
            // Restores the handler installed at app start, so nothing after this sees the
            // recorder.
            Thread.setDefaultUncaughtExceptionHandler(appHandler);
        }
        CountDownLatch done = new CountDownLatch(1);
        // The latch waits on a processor added after the crash's work. It therefore waits long
        // enough only if processors run in the order they were added, and the assertion fails
        // after 20 seconds.
        AnalyticsAPI.addProcessor(api -> done.countDown());
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return handedOn;
    }

    private int storedCrashes() {
        int[] rows = {0};
        store.generateCrash((lastId, batch, count) -> {
            rows[0] += count;
            return Unit.INSTANCE;
        }, 1L << 20);
        return rows[0];
    }

    private boolean serverGot(Throwable boom) {
        for (String row : AnalyticsRoutes.received()) {
            // The nanoTime suffix in each message makes boom.toString() unique, so rows from other
            // crashes in the run cannot match.
            if (row.startsWith("crash:") && row.contains(boom.toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartInstallsHandlerThatStoresSendsAndHandsOnTheCrash() throws Exception {
        assertEquals(ExceptionHandler.class.getName(),
                Thread.getDefaultUncaughtExceptionHandler().getClass().getName());
        Throwable boom = new IllegalStateException("boom " + System.nanoTime());

        assertEquals(Collections.singletonList(boom), crash(boom, null));
        assertTrue(serverGot(boom));
        assertEquals(0, storedCrashes());
    }

    @Test
    public void filterAnsweringFalseSkipsOnlyTheReport() throws Exception {
        Throwable boom = new IllegalStateException("filtered " + System.nanoTime());

        assertEquals(Collections.singletonList(boom), crash(boom, e -> false));
        assertFalse(serverGot(boom));
        assertEquals(0, storedCrashes());
    }
}
