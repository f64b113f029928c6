/*
 * Process-wide holder of a single Context. getContext returns null until init runs, and each init
 * replaces the earlier value.
 */
package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the running game activity for the bridge and the plug-ins.
 */
public class SDKWrapper {

    private Context mContext;

    private static SDKWrapper mInstance;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            synchronized (SDKWrapper.class) {
                if (mInstance == null) {
                    mInstance = new SDKWrapper();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
