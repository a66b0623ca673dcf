/*
 * Collects string key/value pairs into a fastjson object used as a reply payload; toString prints
 * that object unless raw text is set.
 */
package ticketnew.android.web.plugin.mtop;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class JsonResult {

    private boolean finished = false;
    private JSONObject result;
    private String rawText;

    public JsonResult(){
        result = new JSONObject();
        rawText = null;
    }


    public JSONObject getResult(){
        return result;
    }

    /**
     * A pair with a null key or a null value is skipped silently rather than stored.
     */
    public void put(String k, String v){
        if (k == null || v == null){
            return;
        }
        try {
            result.put(k,v);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public String toString(){
        if (rawText != null){
            return rawText;
        }
        return result.toString();
    }
}
