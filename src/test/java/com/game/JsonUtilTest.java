package com.game;

import static org.junit.Assert.assertEquals;

import com.game.common.utils.JsonUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class JsonUtilTest {

    @Test
    public void writesNestedValuesAsJsonWithStringLeaves() {
        Map<String, Object> inner = new TreeMap<>();
        inner.put("n", 5);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("map", inner);
        map.put("list", Arrays.asList(inner, Collections.emptyMap()));
        map.put("empty", Collections.emptyList());
        map.put("bytes", new byte[] {1});
        map.put("q\"", "a/b\\c\n\u0001");
        assertEquals("{\"map\":{\"n\":\"5\"},\"list\":[{\"n\":\"5\"},{}],\"empty\":[],\"bytes\":\"\","
                + "\"q\\\"\":\"a\\/b\\\\c\\n\\u0001\"}", new JsonUtil(map).toString());
        assertEquals("{}", new JsonUtil().toString());
    }

    @Test
    public void putAddsToTheObject() {
        JsonUtil json = new JsonUtil();
        json.put("k", 1);
        assertEquals("{\"k\":\"1\"}", json.toString());
    }

    @Test
    public void typeOneEscapesEveryPlainCharacter() {
        assertEquals("\\u0061\\\"", new JsonUtil(new TreeMap<>(), 1).unicode("a\""));
        assertEquals("", new JsonUtil().unicode(null));
    }

    @Test
    public void getToUnicodeEscapesNonAscii() {
        assertEquals("a\\u4e2d", new JsonUtil().getToUnicode("a\u4e2d"));
    }
}
