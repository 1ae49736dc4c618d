/*
 * Builds a string from a parameter map by concatenating its values in ascending key order and then
 * appending the class's fixed key; a null map yields the key alone.
 */
package com.oblevia.umbrella.utils;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MDUtils {
    private static String key="SIGN_KEY_PLACEHOLDER";
    public static String getAuth(Map<String,Object> map){
        String auth="";
        TreeMap<String, Object> sorted_map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);//正序排序
            }
        });
        if (null != map) {
            sorted_map.putAll(map);
        }
        Set<Map.Entry<String, Object>> entries = sorted_map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            // Values join by string concatenation, so a null value adds "null"; e.g. {b=2, a=1}
            // gives "12" before the key.
            auth+=entry.getValue();

        }
        LogUtil.i("wwwwwww",auth);
        return auth+key;
    }
}
