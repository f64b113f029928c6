/*
 * Starts Android share activities with a plain-text ACTION_SEND intent, using the context held by
 * SDKWrapper, so SDKWrapper must be initialised first. shareBySystem wraps the intent in a system
 * chooser. shareByThird sends it to one app package and logs, rather than throws, when no app
 * there can handle it.
 */
package com.game.plugins;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.javascript.SDKWrapper;

public class SharePlugin {
    /**
     * Resolves to "SharePlugin", the tag the tests check.
     */
    protected final String LOG_TAG = SharePlugin.class.getSimpleName();

    private static SharePlugin mInstance;

    public static SharePlugin getInstance(){
        if(mInstance == null){
            synchronized (SharePlugin.class){
                if(mInstance == null){
                    mInstance = new SharePlugin();
                }
            }
        }
        return mInstance;
    }

    public void shareBySystem(String text){
        SDKWrapper.getInstance().getContext().startActivity(Intent.createChooser(textIntent(text), null));
    }

    public void shareByThird(String text, String channel){
        // channel is the package of the app that takes the share
        Intent intent = textIntent(text);
        intent.setPackage(channel);
        // Only the no-matching-app case is caught; it is logged and nothing is started.
        try {
            SDKWrapper.getInstance().getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(LOG_TAG, "shareByThird no app for channel " + channel, e);
        }
    }

    private static Intent textIntent(String text){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
