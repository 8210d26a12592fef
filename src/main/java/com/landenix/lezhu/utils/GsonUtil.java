/*
 * Converts between maps, beans and JSON through one shared Gson instance, and also wraps JSON as
 * an OkHttp request body and parses the bundled city list.
 */
package com.landenix.lezhu.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landenix.lezhu.beans.CityInfo;
import com.landenix.lezhu.common.BaseApplication;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 JSON和Bean的相关方法都从这个出来
 */
public class GsonUtil {
    private static Gson gson = new Gson();

    public static RequestBody mapToBody(Map<String, Object> map){
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
    }

    public static String mapToStr(Map<String, Object> map){
        return gson.toJson(map);
    }
    public static String mapToStrAndLog(Map<String, Object> map, String preKey){
        String json = gson.toJson(map);
        // Two String arguments match only the varargs L.e, so the key is joined to the JSON in a
        // single message, for example "json{"a":1}". The generated tag names this method, not its
        // caller.
        L.e((preKey == null? "json":preKey), json);
        return  json;
    }

    public static List<CityInfo> getCityList(){
        // The anonymous TypeToken keeps the List<CityInfo> element type, which a plain List class
        // literal would lose to erasure.
        return gson.fromJson(FileUtil.getJson("city.json", BaseApplication.CONTEXT), new TypeToken<List<CityInfo>>() { }.getType());
    }

    public static String beanToJson(Object object, Class cls){
        if (object == null){
            return null;
        }
        // A null object returns null before serializing. Otherwise cls is used as the declared
        // type that Gson serializes by.
        return gson.toJson(object, cls);
    }

    public  static Object jsonToBean(String json, Class cls){
        return gson.fromJson(json, cls);
    }

}
