/*
 * Declares the Facebook platform code and static login and logout entry points keyed by such a
 * code.
 */
package com.game.login;

public class LoginManager {
    private static final String TAG="LoginManager";

    public static final int LOGIN_FACEBOOK = 1;

    public static void login(int platform){
    }

    public static void logout(int platform){
    }


}
