/*
 * Maps page URLs under CsbConfig.partnerAppsUrl() onto files at <filesDir>/WebView/H5/<version>/.
 * The version is the string PrefsCache holds under KEY_WEBVIEW_CACHE. isCacheable filters a URL by
 * its prefix and by the extension that getExtension returns. getLocalPath resolves the URL to a
 * local file path, or to an empty string when nothing is cached. getMimeType and buildWebResponse
 * then wrap that file for the WebView, and WebCacheUtils extracts downloaded site archives into
 * this same directory layout.
 */
package ticketnew.android.web.util;

import android.os.Build;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.PrefsCache;
import ticketnew.android.utils.TextFormatUtils;

/**
 * h5本地资源WebView缓存
 */

public class H5ResourceCache {

    /**
     * Only extensions in this list pass isCacheable. getAllowedExtensions returns the list itself,
     * so entries added through it are accepted as well.
     */
    private List<String> allowedExtensions = new ArrayList<>(Arrays.asList("js","html"));

    private static H5ResourceCache instance;

    private H5ResourceCache(){
    }

    public static H5ResourceCache getInstance() {
        if (instance == null) {
            instance = new H5ResourceCache();
        }
        return instance;
    }

    /**
     * 获取本地缓存的h5
     */
    public String getLocalPath(String url){
        String localPath = "";
        String sdcardPath = "";
        String versionNo = PrefsCache.getInstance().getString("KEY_WEBVIEW_CACHE");
        if(url.startsWith(CsbConfig.partnerAppsUrl())){
            // The URL is cut down to its path relative to the partner root. For example, with
            // version 42, prefix + "home/index.js" becomes "home/index.js", and if that file is
            // present it resolves to <filesDir>/WebView/H5/42/home/index.js.
            sdcardPath = url.replace(CsbConfig.partnerAppsUrl(),"");
            // A URL equal to the prefix leaves a blank relative path, which is treated as a miss.
            if(!TextFormatUtils.isBlank(sdcardPath) && isCached(sdcardPath, versionNo)) {
                localPath = buildCachePath(sdcardPath,versionNo);
            }
        }
        return localPath;
    }

    /**
     * 判断h5资源是否缓存
     */
    private boolean isCached(String sdcardPath, String versionNo) {
        String basePath = AppInfo.getInstance().getApplication().getFilesDir().getAbsolutePath() + File.separator + "WebView"
                + File.separator + "H5" + File.separator + versionNo;
        String fullPath = basePath + File.separator + sdcardPath;
        File file = new File(fullPath);
        try {
            // Comparing canonical paths rejects relative paths that climb out of the version
            // directory, so "../41/a.js" resolves under H5/41 and returns false. The trailing
            // separator also stops a sibling such as H5/420 from matching H5/42.
            String baseDir = new File(basePath).getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(baseDir)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        if(file.exists()){
            return true;
        }
        return false;
    }

    /**
     * 构造h5缓存资源路径
     */
    private String buildCachePath(String sdcardPath, String versionNo) {
        return AppInfo.getInstance().getApplication().getFilesDir().getAbsolutePath() + File.separator + "WebView"
                + File.separator + "H5" + File.separator + versionNo + File.separator + sdcardPath;
    }

    public List<String> getAllowedExtensions(){
       return allowedExtensions;
    }

    //是否读取缓存资源
    public boolean isCacheable(String url,String extension){
        if(getAllowedExtensions().contains(extension) && !TextFormatUtils.isBlank(url) && url.startsWith(CsbConfig.partnerAppsUrl())){
            return true;
        }
        return false;
    }

    public String getExtension(String url){
        // Takes everything after the last dot, so "a/b.min.js" gives "js", while "a.js?v=2" gives
        // "js?v=2", which isCacheable does not accept. A URL with no dot comes back whole because
        // lastIndexOf yields -1.
        return url.substring(url.lastIndexOf(".")+1,url.length());
    }

    /**
     * 获取MIME类型
     */
    public String getMimeType(String ext){
        // Extensions not listed below fall through to an empty MIME type.
        String mimeType = "";
        switch (ext){
            case "js":
                mimeType = "text/javascript";
                break;
            case "css":
                mimeType = "text/css";
                break;
            case "html":
                mimeType = "text/html";
                break;
            case "ttf":
            case "woff":
            case "eot":
                mimeType = "application/x-font-opentype";
                break;
            case "png":
                mimeType = "image/png";
                break;
            case "jpg":
                mimeType = "image/jpeg";
                break;
            case "ico":
                mimeType = "image/x-icon";
                break;
            default:
                break;
        }
        return mimeType;
    }

    /**
     * 构造WebResourceResponse
     */
    public static WebResourceResponse buildWebResponse(String cachePath, String mimeType, String encoding) throws FileNotFoundException {
        WebResourceResponse resourceResponse = null;
        File f = new File(cachePath);
        // Throws FileNotFoundException when the path is missing. The open stream is handed to the
        // response and is not closed here.
        FileInputStream input = new FileInputStream(f);
        // The constructor taking a status code, reason phrase and headers exists only from API 21,
        // so older releases get the three-argument form without the CORS header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Map<String,String> headers = new HashMap<>();
            headers.put("Access-Control-Allow-Origin", "*");
            resourceResponse = new WebResourceResponse(mimeType,
                    encoding, 200, "OK", headers, input);
        } else {
            resourceResponse = new WebResourceResponse(mimeType, encoding, input);
        }
        return resourceResponse;
    }

}
