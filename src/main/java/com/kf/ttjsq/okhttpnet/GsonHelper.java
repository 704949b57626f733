/*
 * Wraps Gson to turn JSON text into an object of a given class, a list of such objects, or one
 * object with a rule for empty input. Every method builds a fresh Gson, so the class keeps no
 * parsing state between calls. getInstance creates the shared object on first use without locking,
 * and HttpRequester creates its own with new.
 */
package com.kf.ttjsq.okhttpnet;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonHelper {
     private static GsonHelper instance;
     /**
      * 创建解析类的对象
      * @return  返回对象
      */
     public static GsonHelper getInstance(){
          if (instance == null){
               instance = new GsonHelper();
          }
          return  instance;
     }

     /**
      * 将Json字符串解析为指定类的对象
      * @param  responseBody Json格式字符串
      * @param  tClass 目标类型的Class
      * @param  flag 未使用
      * @return 解析后的对象
      */
     public Object fromJson2(String responseBody, Class tClass,int flag) {
          Gson gson = new Gson();
          // The flag argument is ignored, and the result comes back as a plain Object that the
          // caller has to cast.
          return  gson.fromJson(responseBody, tClass);
     }

     /**
      * 解析json数组数据，返回对应的解析好的list
      * @param result 解析的json结果
      * @param rawType 解析的数据的目标类型
      * @param <T> 数据目标类型的泛型
      * @return 解析json结果后的list数据
      */
     public  <T> List<T> parseList(String result, Class<T> rawType) {
          List<T> list = new ArrayList<>();
          Gson gson = new Gson();
          // The input must be a JSON array, because any other value makes getAsJsonArray throw.
          // Each element is converted on its own, so ["a","b"] with String.class gives a two-item
          // list, and [] gives an empty list.
          JsonElement el = new JsonParser().parse(result);
          JsonArray jsonArray = el.getAsJsonArray();
          for (JsonElement jsonElement : jsonArray) {
               T bean = gson.fromJson(jsonElement, rawType);
               list.add(bean);
          }
          return list;
     }
     public  <T> T parseObject(String result, Class<T> rawType) {

          Gson gson = new Gson();
          // Null or empty input never reaches Gson: a String target gets "", and every other type
          // gets null.
          if(result == null || "".equals(result)){
               return rawType == String.class ? (T) "" : null;

          }
          T ret = gson.fromJson(result, rawType);
          return  ret;
     }

}
