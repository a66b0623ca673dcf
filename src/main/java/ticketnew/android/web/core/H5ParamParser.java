/*
 * Normalizes a Bundle of H5 page parameters against a fixed table of ParamDefinition entries built
 * once in the constructor, each holding a full name, a short alias, a type and a default. parse
 * runs every definition's resolve over the bundle in table order, so each value ends up under its
 * full name with its alias key removed, and then applyUrlRules adjusts the pull-down flags from
 * the resolved "url". The bundle is changed in place and also returned. removeParam deletes both
 * key forms of one parameter.
 */
package ticketnew.android.web.core;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import ticketnew.android.web.api.H5Param;
import ticketnew.android.web.util.BundleUtils;
import ticketnew.android.web.util.LogUtil;
import ticketnew.android.web.util.ProviderUtils;

public class H5ParamParser {
    /**
     * Filled only by initParams, which the constructor calls; parse and removeParam both walk it
     * in this order.
     */
    private List<ParamDefinition>params=new LinkedList<>();
    public H5ParamParser(){
        initParams();
    }

    private final  void  initParams(){
        //set default params
        ParamDefinition url = new ParamDefinition("url","u", H5Param.ParamType.STRING,"");
        params.add(url);
        ParamDefinition defaultTitle = new ParamDefinition("defaultTitle","dt", H5Param.ParamType.STRING,"");
        params.add(defaultTitle);
        ParamDefinition showTitleBar = new ParamDefinition("showTitleBar","st",
                H5Param.ParamType.BOOLEAN,true);
        params.add(showTitleBar);
        ParamDefinition showToolBar = new ParamDefinition("showToolBar","sb", H5Param.ParamType.BOOLEAN,false);
        params.add(showToolBar);
        ParamDefinition showLoading = new ParamDefinition("showLoading","sl",
                H5Param.ParamType.BOOLEAN,false);
        params.add(showLoading);
        ParamDefinition closeButtonText = new ParamDefinition("closeButtonText","cb",
                H5Param.ParamType.STRING,"");
        params.add(closeButtonText);
        ParamDefinition ssoLoginEnabled = new ParamDefinition("ssoLoginEnabled","le",
                H5Param.ParamType.BOOLEAN,true);
        params.add(ssoLoginEnabled);
        ParamDefinition safePayEnabled = new ParamDefinition("safePayEnabled","pe",
                H5Param.ParamType.BOOLEAN,true);
        params.add(safePayEnabled);
        ParamDefinition safePayContext = new ParamDefinition("safePayContext","sc",
                H5Param.ParamType.STRING,"");
        params.add(safePayContext);
        ParamDefinition readTitle = new ParamDefinition("readTitle","rt",
                H5Param.ParamType.BOOLEAN,true);
        params.add(readTitle);
        ParamDefinition bizScenario = new ParamDefinition("bizScenario","bz", H5Param.ParamType.STRING,"");
        params.add(bizScenario);
        ParamDefinition antiPhishing = new ParamDefinition("antiPhishing","ap",
                H5Param.ParamType.BOOLEAN,true);
        params.add(antiPhishing);
        ParamDefinition backBehavior = new ParamDefinition("backBehavior","bb",
                H5Param.ParamType.STRING,"back");
        params.add(backBehavior);
        ParamDefinition pullRefresh = new ParamDefinition("pullRefresh","pr",
                H5Param.ParamType.BOOLEAN,false);
        params.add(pullRefresh);
        ParamDefinition CCBPlugin = new ParamDefinition("CCBPlugin","cp",
                H5Param.ParamType.BOOLEAN,false);
        params.add(CCBPlugin);
        ParamDefinition showProgress = new ParamDefinition("showProgress", "sp",
                H5Param.ParamType.BOOLEAN, false);
        params.add(showProgress);
        ParamDefinition smartToolBar = new ParamDefinition("smartToolBar", "tb",
                H5Param.ParamType.BOOLEAN, false);
        params.add(smartToolBar);
        ParamDefinition enableProxy = new ParamDefinition("enableProxy", "ep",
                H5Param.ParamType.BOOLEAN, false);
        params.add(enableProxy);
        ParamDefinition canPullDown = new ParamDefinition("canPullDown", "pd",
                H5Param.ParamType.BOOLEAN, true);
        params.add(canPullDown);
        ParamDefinition backgroundColor = new ParamDefinition("backgroundColor", "bc",
                H5Param.ParamType.INT, -1);
        params.add(backgroundColor);
    }

    /**
     * isInnerProvider is passed to resolve as its force flag: when true all 20 definitions write a
     * value, defaulted if absent; when false only parameters present under name or alias are
     * rewritten. A null bundle is returned unchanged as null.
     */
    public Bundle parse(Bundle intent, boolean isInnerProvider){
        if (intent==null){
            return intent;
        }
        for(ParamDefinition param:params){
            intent=param.resolve(intent,isInnerProvider);
        }
        // Runs after resolution so "url", "canPullDown" and "pullRefresh" are read under their
        // full names even when the caller supplied "u", "pd" or "pr".
        applyUrlRules(intent);
        return intent;
    }

    /**
     * Matches the given key against either the full name or the alias and removes both keys of the
     * first matching definition, e.g. "st" removes "showTitleBar" and "st"; unknown keys leave the
     * bundle untouched.
     */
    public void removeParam(Bundle intent, String param) {
        if (intent == null || TextUtils.isEmpty(param)) {
            return;
        }
        for (ParamDefinition d : params) {
            String name = d.getName();
            String alias = d.getAlias();
            if (param.equals(name) || param.equals(alias)) {
                intent.remove(name);
                intent.remove(alias);
                break;
            }
        }
    }

    /**
     * Adjusts pull-down and pull-refresh flags for remote (non-file, host-bearing) urls.
     */
    private void applyUrlRules(Bundle intent) {
        String data = BundleUtils.getString(intent, "url");
        Uri uri = ProviderUtils.parseUri(data);
        // Urls that fail to parse or have no scheme keep their resolved flags.
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            return;
        }
        // file urls are skipped, as are urls without a host just below.
        if (TextUtils.equals("file", uri.getScheme())) {
            return;
        }
        if (TextUtils.isEmpty(uri.getHost())) {
            return;
        }
        // Example: for a host-bearing https url that is not a provider uri, canPullDown false is
        // overwritten with true, so such pages always end with pull-down enabled.
        boolean innerUri = ProviderUtils.isProviderUri(uri);
        boolean canPullDown = BundleUtils.getBoolean(intent, "canPullDown", false);
        if (!canPullDown && !innerUri) {
            LogUtil.debugWithTag("H5ParamParser", "force to set canPullDown to true");
            intent.putBoolean("canPullDown", true);
        }
        // pullRefresh survives only when ProviderUtils.isLocalUri accepts the uri; on any other
        // remote url it is forced to false.
        boolean pullRefresh = BundleUtils.getBoolean(intent, "pullRefresh", false);
        boolean isLocalUri = ProviderUtils.isLocalUri(uri);
        if (pullRefresh && !isLocalUri) {
            LogUtil.infoWithTag("H5ParamParser", "force to set pullRefresh to false");
            intent.putBoolean("pullRefresh", false);
        }
    }

}
