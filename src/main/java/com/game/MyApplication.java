/*
 * Sets up multidex loading for both the AndroidX and the legacy support libraries as the base
 * context attaches, then hands the application to DexBridge before the base class's own onCreate
 * runs.
 */
package com.game;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MyApplication extends MultiDexApplication
{
    public static final String TAG = MyApplication.class.getName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Install both the AndroidX and the legacy support MultiDex
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {

        Logger.d("SafeDK|SafeDK: App> Lcom/game/MyApplication;->onCreate()V");
        // Called ahead of super.onCreate, so this hook runs before the base application's own
        // creation work.
        DexBridge.appClassOnCreateBefore(this);//by safedk

        super.onCreate();
    }

}
