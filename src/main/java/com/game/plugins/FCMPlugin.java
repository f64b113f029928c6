/*
 * Fetches the Firebase Cloud Messaging token asynchronously, caches it in one lazily created
 * shared instance, and reports outcomes to BridgeUtil.onResponse as a map whose funcName is
 * "getPushIdCallback". init stores the activity and calls register(false), so a successful token
 * is only cached, while register(true) also sends it. A failed fetch is reported whatever
 * needResponse is, with result false and a message.
 */
package com.game.plugins;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.game.common.utils.BridgeUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.TreeMap;

public class FCMPlugin {
    protected final String LOG_TAG = FCMPlugin.class.getSimpleName();

    private String token;
    private Activity mContext;

    private static FCMPlugin mInstance;

    /**
     * The instance is created on first call; the second null check inside the class lock stops two
     * racing threads from each creating one.
     */
    public static FCMPlugin getInstance(){
        if(mInstance == null){
            synchronized (FCMPlugin.class){
                if(mInstance == null){
                    mInstance = new FCMPlugin();
                }
            }
        }
        return mInstance;
    }

    public String getToken(){
        // Until a fetch succeeds this returns an empty string, so callers never receive null.
        if (token == null){
            return "";
        }
        return token;
    }

    public void init(Activity context){
        mContext = context;
        register(false);
    }

    public void register(final boolean needResponse) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A TreeMap keeps its keys sorted, so the bridge receives the entries in
                        // alphabetical key order.
                        TreeMap<String, Object> map = new TreeMap<>();
                        map.put("funcName", "getPushIdCallback");
                        if (!task.isSuccessful()) {
                            Log.w(LOG_TAG, "getInstanceId failed", task.getException());
                            // A cancelled task has no exception.
                            String errorMsg = task.getException() == null ? null : task.getException().getMessage();
                            // Falls back to "error" so the msg entry is never null when there is
                            // no exception or it has no message.
                            if(errorMsg == null){
                                errorMsg = "error";
                            }
                            map.put("result", false);
                            map.put("msg", errorMsg);
                            BridgeUtil.onResponse(map);
                            return;
                        }

                        // Get the messaging token
                        String token = task.getResult();
                        Log.d(LOG_TAG, "register token = " + token);
                        // The token is cached for getToken on every success, even when no response
                        // is sent; this local variable shadows the field.
                        setToken(token);
                        if(needResponse) {
                            map.put("result", true);
                            map.put("token", token);
                            BridgeUtil.onResponse(map);
                        }
                    }
                });
    }

    public void setToken(String token){
        this.token = token;
    }
}
