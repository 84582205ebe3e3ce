/*
 * A JUnit RunListener that, once the run starts, installs a process-wide default handler which
 * only prints an uncaught exception's stack trace; it acts only when registered with the runner.
 */
package cn.galvalix.ziweidoushudashi;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM a default uncaught-exception handler before any test, so that the app's crash
 * handler (which ends the process when no handler came before it) hands on to this one instead.
 */
public class UncaughtExceptionListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }
}
