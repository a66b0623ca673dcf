/*
 * Installs a downloaded H5 site bundle in the background and keeps only the newest version on
 * disk. doInBackground does nothing when WebCacheUtils reports the version as already cached.
 * Otherwise it unzips the site, deletes the directory of the version recorded under
 * KEY_WEBVIEW_CACHE in PrefsCache, and then records the new version under that key.
 */
package ticketnew.android.web.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.CrashReporter;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.utils.PrefsCache;

public class ZipAsyncTask extends AsyncTask<Void, Void, Void> {
    private String mDownLoadUrl;
    private String mVersion;
    private String mFilePath;

    public ZipAsyncTask(String mDownLoadUrl, String path, String version) {
        this.mDownLoadUrl = mDownLoadUrl;
        this.mFilePath = path;
        this.mVersion = version;
    }

    @Override
    protected void onPreExecute() {
        LogUtils.logDebug("onPreExecute", "onPreExecute");
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            if (!WebCacheUtils.isCached(mVersion)) {
                WebCacheUtils.unzipSite(mDownLoadUrl, mFilePath, mVersion);
                if (!TextUtils.isEmpty(PrefsCache.getInstance().getString("KEY_WEBVIEW_CACHE"))) {
                    // The previous site lives at filesDir/WebView/H5/<previous version>; an empty
                    // saved value means there is nothing to remove.
                    String removePath = AppInfo.getInstance().getApplication().getFilesDir().getAbsolutePath() + File.separator + "WebView" + File.separator + "H5" + File.separator + PrefsCache.getInstance().getString("KEY_WEBVIEW_CACHE");
                    File oldSiteDir = new File(removePath);
                    WebCacheUtils.deleteRecursively(oldSiteDir);
                }
                // Saved only after unzipping succeeds; if unzipSite throws, the old version stays
                // recorded and its files stay in place.
                PrefsCache.getInstance().putString("KEY_WEBVIEW_CACHE", mVersion);
            }
        } catch (Exception e) {
            // Errors go to the crash reporter and are swallowed, and the task returns null either
            // way.
            CrashReporter.logException(e);
            e.printStackTrace();
        }

        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        LogUtils.logDebug("onPostExecute", "onPostExecute");


    }

}
