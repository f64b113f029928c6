/* Stand-in for the Cocos2d-x engine's JS <-> Java bridge. The game's JS is not in this project:
 * evalString prints the script it is handed, and callStaticMethod makes the call that JS's
 * jsb.reflection.callStaticMethod makes, by reflection from the JNI signature. */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        System.out.println("evalString: " + value);
        return 0;
    }

    public static Object callStaticMethod(String className, String methodName, String signature, Object... args)
            throws ReflectiveOperationException {
        List<Class<?>> types = new ArrayList<>();
        for (int i = 1; signature.charAt(i) != ')'; i++) {
            char c = signature.charAt(i);
            if (c == 'L') {
                int end = signature.indexOf(';', i);
                types.add(Class.forName(signature.substring(i + 1, end).replace('/', '.')));
                i = end;
            } else {
                // Any code other than I, F, Z or L is taken as double.
                types.add(c == 'I' ? int.class : c == 'F' ? float.class : c == 'Z' ? boolean.class : double.class);
            }
        }
        Class<?> target = Class.forName(className.replace('/', '.'));
        return target.getMethod(methodName, types.toArray(new Class<?>[0])).invoke(null, args);
    }
}
