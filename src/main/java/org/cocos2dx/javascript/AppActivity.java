/*
 * Game activity that, after the engine's own onCreate, records itself as the static instance and
 * then hands itself to SDKWrapper, FCMPlugin and AdPlugin, in that order.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.game.plugins.AdPlugin;
import com.game.plugins.FCMPlugin;
import com.google.android.ump.UserMessagingPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands itself to the SDK wrapper and starts the plug-ins.
 */
public class AppActivity extends Cocos2dxActivity {

    private static AppActivity mInstance;

    public static AppActivity getInstance() {
        // Returns null until the first onCreate sets the instance.
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        SDKWrapper.getInstance().init(this);
        FCMPlugin.getInstance().init(this);
        AdPlugin.getInstance().init(this);
    }

    public void resetUmpState() {
        // Clears the consent information that the UMP library stored for this activity's app.
        UserMessagingPlatform.getConsentInformation(this).reset();
    }
}
