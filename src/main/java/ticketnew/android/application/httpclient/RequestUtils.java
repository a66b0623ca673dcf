/*
 * Reflection helpers that turn request objects into wire form. toJsonString renders an object's
 * instance fields as a JSON object. toRequestParams flattens a RealRequest into a string map for
 * HTTP parameters. digest maps a string to two characters per byte of its message digest. Field
 * values are encoded with the shared Gson from GsonProvider, and static or null fields are left
 * out.
 */
package ticketnew.android.application.httpclient;

import android.support.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ticketnew.android.hermes.domain.RealRequest;
import ticketnew.android.hermes.gson.GsonProvider;
import ticketnew.android.utils.LogUtils;

public class RequestUtils {

    private static final String EMPTY = "";

    private static char[] HEX_DIGITS = new char[]{
    };

    @NonNull
    public static String toJsonString(Object object) {
        Class<?> cls = object.getClass();
        //获取成员变量
        Set<Field> allFields = new HashSet<>();
        // getFields adds public fields, inherited ones included, and getDeclaredFields adds every
        // field of the class itself; the set drops fields found by both. Inherited non-public
        // fields are not seen, and since set order is unspecified, the key order in the output can
        // vary.
        allFields.addAll(Arrays.asList(cls.getFields()));
        allFields.addAll(Arrays.asList(cls.getDeclaredFields()));
        StringBuilder sb = new StringBuilder(64);
        sb.append("{");
        for (Field field : allFields) {
            try {
                //去静态字段
                boolean isStatic = Modifier.isStatic(field.getModifiers());
                if (isStatic) continue;
                String fieldName = field.getName();
                // Lets private and protected fields be read; if reading still fails, the
                // IllegalAccessException is logged and that field is skipped.
                field.setAccessible(true);
                Object value = field.get(object);

                String json = GsonProvider.getGson().toJson(value);
                if (value != null && json != null) {
                    //封装参数
                    sb.append(GsonProvider.getGson().toJson(fieldName));
                    sb.append(":");
                    sb.append(json);
                    sb.append(",");
                }
            } catch (IllegalAccessException e) {
                LogUtils.logError(EMPTY, e.toString());
            }
        }
        // If at least one field was written, the last character is a trailing comma and is
        // removed. If none was written, sb holds only { and the result is {}; for fields a=1 and
        // b=null the output is {"a":1}.
        int count = sb.length();
        if (count > 1) {
            sb.deleteCharAt(count - 1);
        }
        sb.append("}");
        return sb.toString();
    }


    @NonNull
    public static Map<String, String> toRequestParams(RealRequest request) {
        Map<String, String> params = new HashMap<>();
        Class<?> cls = request.getClass();
        //获取成员变量
        Set<Field> allFields = new HashSet<>();
        allFields.addAll(Arrays.asList(cls.getFields()));
        allFields.addAll(Arrays.asList(cls.getDeclaredFields()));
        for (Field field : allFields) {
            try {
                //去静态字段
                boolean isStatic = Modifier.isStatic(field.getModifiers());
                if (isStatic) continue;
                String fieldName = field.getName();
                field.setAccessible(true);
                Object value = field.get(request);


                // For JS bridge requests only the JsBridgeRequestData string is used: the keys of
                // its JSON object become the parameters and every other field is ignored. A parse
                // error is printed, and keys read before it stay in the map.
                if (request.isJSBridgeRequest()) {
                    if (fieldName.equals("JsBridgeRequestData") && value instanceof String) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject((String) value);
                            Iterator<String> iterator = object.keys();
                            while (iterator != null && iterator.hasNext()) {
                                String key = iterator.next();
                                // getString turns non-string values into text, so {"n":5} maps n
                                // to the string 5.
                                String v = object.getString(key);
                                params.put(key, v);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Plain requests skip the bridge field. Strings are put as they are and other
                    // values as Gson JSON, so the number 3 becomes 3, a list becomes [1,2] and the
                    // String abc stays abc without quotes.
                    if (fieldName.equals("JsBridgeRequestData")) continue;
                    String string = "";
                    if (value instanceof String) {
                        string = value.toString();
                    } else {
                        string = GsonProvider.getGson().toJson(value);
                    }
                    // The null check on value matters because Gson would render null as the text
                    // null.
                    if (value != null && string != null) {
                        //封装参数
                        params.put(fieldName, string);
                    }
                }


            } catch (IllegalAccessException e) {
                LogUtils.logError(EMPTY, e.toString());
            }
        }
        return params;
    }


    // 用来将字节转换成16进制表示的字符

    public static String digest(String s) {
        try {

            MessageDigest messageDigest = MessageDigest.getInstance("");

            // The bytes come from the platform default charset.
            messageDigest.update(s.getBytes());

            byte[] digestBytes = messageDigest.digest();

            // create hex string

            int l = digestBytes.length;

            char[] str = new char[2 * l];

            int k = 0;

            // Each byte yields two characters, looked up by its high four bits and its low four
            // bits, so the output is twice the digest length. The mask after the shift removes the
            // sign bits that a negative byte carries: byte -1 gives index 15 both times.
            for (int i = 0; i < l; i++) {

                byte byte0 = digestBytes[i];

                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];

                str[k++] = HEX_DIGITS[byte0 & 0xf];

            }

            return new String(str);

        } catch (Exception e) {

            // Any exception, from the algorithm lookup to the indexing, ends in an empty result
            // instead of propagating.
            return "";
        }
    }

}
