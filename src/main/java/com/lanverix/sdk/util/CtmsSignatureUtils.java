/*
 * Turns fastjson objects into plain nested HashMaps and ArrayLists, and builds the canonical
 * string that requests and replies are signed over. getSignDataSrc drops ignored fields, empty
 * values and "return", and flattens map-valued data and result into their inner fields. It
 * URL-encodes each value as "key=value&", sorts the pieces case-insensitively, strips the last "&"
 * and appends msgKey. It also declares a runtime field annotation holding one string value.
 */
package com.lanverix.sdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 功能描述：交易引流市场sdk统一签名，验签方法规则（排序规则：按"字段名=值&"字符串忽略大小写排序）
 */
public class CtmsSignatureUtils {
    /**
     * The constant CHARSET_UTF8.
     */
    private static final String CHARSET_UTF8 = "UTF-8";

    private CtmsSignatureUtils() { }

    /**
     * Parse json to map map.
     *
     * @param jsonObject the json js
     * @return the map
     */
    public static Map<String, Object> parseJSON2Map(JSONObject jsonObject) {
        // HashMap matters here: getSignDataSrc only flattens data or result when their value is a
        // HashMap, which this conversion produces for nested objects.
        Map<String, Object> map = new HashMap<>();
        Iterator keys = jsonObject.keySet().iterator();
        String key = null;
        while (keys.hasNext()) {
            key = String.valueOf(keys.next());
            Object value = jsonObject.get(key);
            // Objects inside arrays are converted recursively; strings, numbers and nested arrays
            // stay as they were.
            if (value instanceof JSONArray) {
                List<Object> paylist = new ArrayList<>();
                Iterator it = ((JSONArray) value).iterator();
                while (it.hasNext()) {
                    // Objects become maps; strings, numbers and other values stay as they are.
                    Object json2 = it.next();
                    paylist.add(json2 instanceof JSONObject ? parseJSON2Map((JSONObject) json2) : json2);
                }
                map.put(key, paylist);
            } else if (value instanceof JSONObject) {
                Map<String, Object> mapTem = parseJSON2Map((JSONObject) value);
                map.put(key, mapTem);
            } else {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Parse jsonstr jsonstr to map map.
     *
     * @param jsonstr the jsonstr
     * @return the map
     */
    public static Map<String, Object> parseJSONstr2Map(String jsonstr) {
        // This is parseObject followed by the recursive conversion.
        JSONObject jsonObject = JSON.parseObject(jsonstr);
        return parseJSON2Map(jsonObject);
    }

    /**
     * 获取待签名的内容，签名时调用
     * 忽略ignoreFields、return及空值字段，data与result展开为其内部字段
     *
     * @param params 放入map
     * @param msgKey 待签名的报文信息内的msgKey
     * @param ignoreFields 需要忽略的，message里的字段 String ignoreField
     * @return the sign data src  报文签名数据资源处理
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    public static String getSignDataSrc(Map<String, Object> params,String msgKey,String... ignoreFields) throws UnsupportedEncodingException {

        // A null or empty map gives "" without msgKey, whereas a map whose fields are all skipped
        // gives msgKey alone.
        if (params == null || params.size() < 1) {
            return "";
        }

        //移除掉不需要的字段；
        if(ignoreFields!=null&& ignoreFields.length>0){
            for(String ignoreField : ignoreFields){
                // This mutates the caller's map; both callers in CtmsRequestUtils pass a freshly
                // built map for that reason.
                params.remove(ignoreField);
            }
        }

        // 定义返回的有序Map
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // The TreeMap only fixes the order of the walk; the final order comes from sorting the
        // whole "key=value&" pieces below.
        treeMap.putAll(params);
        Iterator<String> iterator = treeMap.keySet().iterator();
        String key = null;
        ArrayList<String> sortStringArr = new ArrayList<>();
        while (iterator.hasNext()) {
            key = iterator.next();
            // A map-valued data contributes its inner fields as top-level pairs and never a
            // "data=" pair. Nested maps or lists inside it are encoded through toString.
            if ("data".equals(key) && treeMap.get(key) instanceof HashMap) {
                JSONObject dataobj = (JSONObject) JSONObject.toJSON((HashMap) treeMap.get(key));
                Iterator<String> iteratorSign = dataobj.keySet().iterator();
                String keySign = null;
                while (iteratorSign.hasNext()) {
                    keySign = iteratorSign.next();
                    //当值为空时，不进行参与签名；
                    //当值不为空时循环取出key=value&。
                    Object value = dataobj.get(keySign);
                    // Null or exactly "" values are skipped, so they are not signed.
                    if (null==value||"".equals(value))
                        continue;
                    // URLEncoder uses form encoding, so "a b" becomes "a+b" and "中" becomes
                    // "%E4%B8%AD".
                    String strValue=URLEncoder.encode(value.toString(),CHARSET_UTF8);
                    sortStringArr.add(keySign+ "=" + strValue + "&");
                }
            } else if ("result".equals(key) && treeMap.get(key) instanceof HashMap) {
                HashMap<String, Object> mapItems = (HashMap<String, Object>) treeMap.get(key);
                TreeMap<String, Object> sortItems = new TreeMap<>();
                sortItems.putAll(mapItems);
                Iterator<String> sign = sortItems.keySet().iterator();
                String keySign = null;
                while (sign.hasNext()) {
                    keySign = sign.next();
                    //当值为空时，不进行参与签名；
                    //当值不为空时循环取出key=value& .
                    Object value = sortItems.get(keySign);
                    if (null==value|| "".equals(value))
                        continue;
                    String strValue=URLEncoder.encode(value.toString(),CHARSET_UTF8);
                    sortStringArr.add(keySign+ "=" + strValue + "&");
                }
            } else {
                // The whole return field is excluded from the signature, whatever its content.
                if("return".equals(key)){
                    //排除return的所有内容.
                    continue;
                }
                if (treeMap.get(key)==null||"".equals(treeMap.get(key).toString())){
                    continue;
                }
                // Non-map values, including the Base64 ciphertext in data, are signed as plain
                // values. Base64 "+", "/", "=" and the line breaks added by Base64.DEFAULT become
                // %2B, %2F, %3D and %0A.
                String strValue=URLEncoder.encode(treeMap.get(key).toString(),CHARSET_UTF8);
                sortStringArr.add(key + "=" + strValue+ "&");
                continue;
            }
        }

        String[] linkString =sortStringArr.toArray(new String[sortStringArr.size()]);
        // Sorting whole pieces means "=" takes part in the comparison: "a=1&" sorts before "ab=2&"
        // because "=" ranks below any letter. Duplicate keys from flattening are both kept.
        Arrays.sort(linkString,String.CASE_INSENSITIVE_ORDER);
        String finalresult = "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < linkString.length; i++) {
            builder.append(linkString[i]);
        }

        finalresult = builder.toString();
        //去掉最后一位&（无字段参与签名时为空串）
        finalresult=finalresult.isEmpty()?finalresult:finalresult.substring(0,finalresult.length()-1);
        // msgKey is appended with no separator, so "a=1&b=2" and key K give "a=1&b=2K".
        finalresult+=msgKey;
        return finalresult;
    }
    /**
     * 签名参数封装注解
     */
    @Documented
    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PosApiSignature{
        /**
         * Value string.
         *
         * @return the string
         */
        String value();
    }
}
