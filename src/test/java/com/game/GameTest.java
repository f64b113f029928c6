/*
 * Base class for the Robolectric tests. Before each test it creates a fresh AppActivity and then
 * redirects System.out into a buffer, which js() reads after running pending main-looper tasks.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the host does; what the engine's evalString is handed is kept for js(). */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected AppActivity activity;
    private final ByteArrayOutputStream evaluated = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        stdout = System.out;
        // Redirected after setup, so start-up output is not captured; autoflush keeps the buffer
        // current.
        System.setOut(new PrintStream(evaluated, true));
    }

    @After
    public void restoreOut() {
        // Restored after each test so that later output goes back to the real console.
        System.setOut(stdout);
    }

    protected String js() {
        idle();
        return evaluated.toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean logged(String tag, String text) {
        // Matches a substring of any message logged under exactly this tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
