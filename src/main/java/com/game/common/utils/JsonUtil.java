package com.game.common.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtil {
    private List list;
    private Map<String,Object> map;
    private int type;


    public JsonUtil() {
        map=new HashMap<>();
    }

    /**
     * Wraps the given map directly, so later put calls write into the caller's map.
     */
    public JsonUtil(Map map){
        this.map=map;
    }

    public JsonUtil(Map map,int type){
        this.map=map;
        this.type=type;
    }

    public JsonUtil(List list){

    }

    public String getToUnicode(String s){
        StringBuilder stringBuilder =new StringBuilder();
        for(int i=0;i<s.length();i++){
            char cs=s.charAt(i);
            if (cs>0x80){
                stringBuilder.append("\\u");
                stringBuilder.append(String.format("%04x", (int) cs));
            }else{
                stringBuilder.append(cs);
            }
        }
        return stringBuilder.toString();
    }

    public void put(String key,Object obj){
        map.put(key,obj);
    }

@Override
    public String toString() {
        if (map.isEmpty()){
            return "{}";
        }
        // Each entry appends "key": plus its value and a comma, and the last comma is cut off
        // before the closing brace, so a map {a=1} gives {"a":"1"}.
        String result="{",key,value;
        Iterator<String> iterator=map.keySet().iterator();
        while (iterator.hasNext()){
            key=iterator.next();
            Object v=map.get(key);
            value=v.toString();
            result=result+"\""+unicode(key)+"\":";
            // Instances that are already built are spliced in as raw JSON, while numbers, booleans
            // and other objects fall to the last branch and are written as quoted strings.
            if (v instanceof JsonUtil){
                result=result+value;
            }else if (v instanceof Map){
                result=result+new JsonUtil((Map) v,type).toString();
            }else if (v instanceof List){
                result+="[";
                Iterator<Object> it=((List)v).iterator();
                while (it.hasNext()){
                    // A map element is serialized as an object; any other element as a quoted string.
                    Object e=it.next();
                    result+=(e instanceof Map?new JsonUtil((Map) e,type).toString():"\""+unicode(String.valueOf(e))+"\"")+",";
                }
                // drop the trailing comma left by the last element
                if (result.endsWith(",")){
                    result=result.substring(0,result.length()-1);
                }
                result+="]";
            }else if (v instanceof byte[]){
                // Byte arrays are written as an empty string.
                result=result+"\"\"";
            }else if(v instanceof List){
                result+="[";
                Iterator<Map<String,Object>> it=((List)v).iterator();
                while (it.hasNext()){
                    result+=new JsonUtil(it.next(),type).toString()+",";
                }
                result=result.substring(0,result.length());
                result+="]";
            }
            else{
                result=result+"\""+unicode(value)+"\"";
            }

            result=result+",";
        }
        result=result.substring(0,result.length()-1)+"}";
        return result;
    }

    public String unicode(String s){
        if(s==null||s.length()==0){
            return "";
        }
        StringBuilder stringBuilder=new StringBuilder();

        for(char c:s.toCharArray()){
            String temp;
            switch (c){
                case '"':
                    temp="\\\"";
                    break;
                case '\\':
                    temp="\\\\";
                    break;
                case '\b':
                    temp="\\b";
                    break;
                case '\f':
                    temp="\\f";
                    break;
                case '\n':
                    temp="\\n";
                    break;
                case '\r':
                    temp="\\r";
                    break;
                case '\t':
                    temp="\\t";
                    break;
                case '/':
                    temp="\\/";
                    break;
                default:
                    if (c>0x1F && type!=1){
                        stringBuilder.append(c);
                        continue;
                    }else {
                        String t=Integer.toHexString(c);
                        stringBuilder.append("\\u");
                        for (int i=0;i<4-t.length();i++){
                            stringBuilder.append('0');
                        }
                        temp=t.toUpperCase();
                    }
                    break;
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString();
    }
}
