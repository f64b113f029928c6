package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host boots the app from the manifest, then the game's JS calls in the file named
 * by -Dscript are made one a line, as jsb.reflection.callStaticMethod("a/b/C", "m", "(...)...", args...).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void play() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Needs -Dscript set to the script file's path.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            // Lines without a call are skipped.
            if (!line.contains("callStaticMethod(")) {
                continue;
            }
            // The text between the first '(' and the last ')' is wrapped in brackets and read as a
            // JSON array. Element 0 is the class, 1 is the method, 2 is the signature, and the
            // rest are arguments.
            JSONArray call = new JSONArray("[" + line.substring(line.indexOf('(') + 1, line.lastIndexOf(')')) + "]");
            // A call with fewer than three elements gives a negative size and throws.
            Object[] args = new Object[call.length() - 3];
            for (int i = 0; i < args.length; i++) {
                args[i] = call.get(i + 3);
            }
            System.out.println("JS> " + line.trim());
            Object result = Cocos2dxJavascriptJavaBridge.callStaticMethod(call.getString(0), call.getString(1), call.getString(2), args);
            // Posted callbacks run before the result line prints, so their output appears first.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("JS< " + result);
        }
    }
}
