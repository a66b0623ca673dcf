/*
 * Describes one page parameter by full name, short alias, type and default, and resolve turns
 * whatever form the caller supplied into a single typed entry under the full name. H5ParamParser
 * holds a list of these and applies resolve to the same bundle one after another.
 */
package ticketnew.android.web.core;

import android.os.Bundle;

import ticketnew.android.web.api.H5Param;
import ticketnew.android.web.util.BundleUtils;

public class ParamDefinition {
    private String name;
    private String alias;
    private H5Param.ParamType type;
    /**
     * Must be the boxed type matching type, since resolve casts it without checking.
     */
    private Object defaultValue;

    public ParamDefinition(String name, String alias, H5Param.ParamType type, Object defaultValue){
        this.name = name;
        this.alias = alias;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public String getName(){
        return name;
    }

    public String getAlias(){
        return alias;
    }

    /**
     * Stores the value under the full name, preferring the alias value over the full-name value
     * and falling back to the default, then drops the alias key.
     */
    public Bundle resolve(Bundle inputBundle, boolean force){
        // Expects a non-null bundle; H5ParamParser.parse checks before calling. With force false
        // and neither key present, nothing is written and only the alias removal below runs.
        if (force|| BundleUtils.containsKey(inputBundle,name)||BundleUtils.containsKey(inputBundle,alias)){
            if (H5Param.ParamType.BOOLEAN==type){
                // The alias value wins over the full-name value when both exist.
                boolean finaValue= (Boolean) this.defaultValue;
                Object actualValue =null;
                if (inputBundle.containsKey(alias)){
                     actualValue =inputBundle.get(alias);
                }else if (inputBundle.containsKey(name)){
                     actualValue =inputBundle.get(name);
                }
                // Strings count only as "YES" or "NO" in any case; any other string such as
                // "true", and any non-Boolean object, leaves the default. Example: {"st":"no"}
                // gives showTitleBar=false, while {"showTitleBar":"true"} keeps the default true.
                if (actualValue instanceof String){
                    String value= (String) actualValue;
                    if ("YES".equalsIgnoreCase(value)){
                        finaValue=true;
                    }else if ("NO".equalsIgnoreCase(value)){
                        finaValue=false;
                    }
                }else if (actualValue instanceof Boolean){
                    finaValue= (Boolean) actualValue;
                }
                inputBundle.putBoolean(name,finaValue);
            }else if (H5Param.ParamType.STRING==type){
                // The current default is passed as the fallback, so a read that finds no usable
                // value keeps it.
                String finaValue= (String) this.defaultValue;
                	if (BundleUtils.containsKey(inputBundle,alias)){
                	    finaValue=BundleUtils.getString(inputBundle,alias,finaValue);
                	}else if (BundleUtils.containsKey(inputBundle,name)){
                		finaValue=BundleUtils.getString(inputBundle,name,finaValue);
                	}
                inputBundle.putString(name,finaValue);
            }else if (H5Param.ParamType.INT.equals(type)){
                int finaValue= (Integer) this.defaultValue;
                	if (BundleUtils.containsKey(inputBundle,alias)){
                	    finaValue=BundleUtils.getInt(inputBundle,alias,finaValue);
                	}else if (BundleUtils.containsKey(inputBundle,name)){
                		finaValue=BundleUtils.getInt(inputBundle,name,finaValue);
                	}
                inputBundle.putInt(name,finaValue);
            }else if (H5Param.ParamType.DOUBLE.equals(type)){
                double finaValue= (Double) this.defaultValue;
                	if (BundleUtils.containsKey(inputBundle,alias)){
                	    finaValue=BundleUtils.getDouble(inputBundle,alias,finaValue);
                	}else if (BundleUtils.containsKey(inputBundle,name)){
                		finaValue=BundleUtils.getDouble(inputBundle,name,finaValue);
                	}
                inputBundle.putDouble(name,finaValue);
            }
        }
        // Runs whether or not a branch matched, so after resolve the alias key is always gone and
        // later code needs only the full name.
        inputBundle.remove(alias);
        return inputBundle;
    }
}
