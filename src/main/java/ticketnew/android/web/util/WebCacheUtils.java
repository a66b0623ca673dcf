/*
 * Downloads the site archive from CsbConfig.partnerAppsUrl() + "site.zip" and unpacks it into
 * <filesDir>/WebView/H5/<version>, the layout H5ResourceCache reads from. refreshCache compares a
 * reported version with the one PrefsCache stores under KEY_WEBVIEW_CACHE to decide whether an
 * update is due. startSiteUpdate skips versions whose directory already exists and otherwise
 * passes the URL, files directory and version to a ZipAsyncTask. unzipSite does the download
 * followed by extraction. refreshCache and startSiteUpdate report exceptions to CrashReporter
 * instead of passing them on.
 */
package ticketnew.android.web.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.CrashReporter;
import ticketnew.android.utils.DateUtils;
import ticketnew.android.utils.PrefsCache;

public class WebCacheUtils {
    public static void unzipSite(String zipFilePath, String destDirectory,String version) throws Exception
    {
        // The archive is written to destDirectory/site.zip first and extraction reads it back from
        // there, so destDirectory must be writable.
        downloadFile(zipFilePath, destDirectory + "/site.zip");

        //解压

        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(destDirectory + "/site.zip")));
        try {
            byte[] bytes = new byte[8192];
            // destDirectory is treated as the files directory, so entries land in
            // destDirectory/WebView/H5/<version>.
            File baseDir = new File(destDirectory+ File.separator+"WebView"+File.separator+"H5"+File.separator+version);
            for (ZipEntry entry = zin.getNextEntry(); entry != null; entry = zin.getNextEntry())
            {
                File file = new File(baseDir, entry.getName());
                // skip entries that would end up outside the target directory
                if (!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator))
                    continue;
                // For a file entry the parent directory is created first, because an archive need
                // not list directories before their files. Failing to create it aborts the whole
                // extraction.
                File dir = entry.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (entry.isDirectory())
                    continue;
                FileOutputStream output = new FileOutputStream(file);
                try {
                    for (int count = zin.read(bytes); count != -1; count = zin.read(bytes))
                        output.write(bytes, 0, count);
                } finally {
                    output.close();
                }
            }
        } finally {
            zin.close();
        }
    }

    public static void downloadFile(String sourceUrl, String targetFile) throws Exception {

        BufferedInputStream roInput = null;
        FileOutputStream rwOutput = null;
        try {

            // The cast needs an https URL, because an http URL yields a plain HttpURLConnection
            // and the cast throws ClassCastException.
            HttpsURLConnection connection = (HttpsURLConnection) new URL(sourceUrl).openConnection();
            roInput = new BufferedInputStream(connection.getInputStream());
            rwOutput = new FileOutputStream(targetFile);

            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = roInput.read(buf, 0, 1024)) != -1) {
                rwOutput.write(buf, 0, len);
            }

        } finally {
            if (roInput != null) {
                roInput.close();
            }
            if (rwOutput != null) {
                rwOutput.close();
            }
        }
    }

    public static void refreshCache(String versionNo){
        try{
            // When a version is already stored, the update starts only if versionNo is numerically
            // newer, for example "12" over "9". When nothing is stored, any non-empty versionNo
            // starts one.
            if(!TextUtils.isEmpty(versionNo)){
                if(!TextUtils.isEmpty(PrefsCache.getInstance().getString("KEY_WEBVIEW_CACHE"))){
                    if(isNewerVersion(versionNo,PrefsCache.getInstance().getString("KEY_WEBVIEW_CACHE"))){
                        startSiteUpdate(versionNo);
                    }
                }else{
                    startSiteUpdate(versionNo);
                }
            }else{
                //无versionNo时以当前时间作为版本号
                startSiteUpdate(DateUtils.formatDateTime(new Date()));
            }

        }catch (Exception ex){
            CrashReporter.logException(ex);
            ex.printStackTrace();
        }

    }

    //启动更新zip包
    public static  void  startSiteUpdate(String versionNo){
        try{
            // Only the existence of the version directory decides; its contents are not examined
            // before skipping the download.
            if(!isCached(versionNo)){
                String destDirectory = AppInfo.getInstance().getApplication().getFilesDir().getAbsolutePath();
                new ZipAsyncTask(CsbConfig.partnerAppsUrl()+ "site.zip",destDirectory,versionNo).execute();
            }
        }
        catch (Exception e){
            CrashReporter.logException(e);
            e.printStackTrace();
        }
    }

    public static void deleteRecursively(File fileOrDirectory) {
        if(fileOrDirectory.exists()){
            // Children are removed first because File.delete does not remove a non-empty
            // directory.
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles())
                    deleteRecursively(child);
            }

            fileOrDirectory.delete();
        }
    }

    public static boolean isCached(String versionNo) {
        String localPath = AppInfo.getInstance().getApplication().getFilesDir().getAbsolutePath() + File.separator + "WebView"
                + File.separator + "H5" + File.separator + versionNo;
        File file = new File(localPath);
        if(file.exists()){
            return true;
        }
        return false;
    }

    public static boolean isNewerVersion(String newVersion,String oldVersion){
        boolean isNewer = false;
        try{
            //newVersion是否新于oldVersion
            if(Long.parseLong(newVersion) > Long.parseLong(oldVersion)){
                isNewer = true;
            }
        }catch (Exception ex){
            CrashReporter.logException(ex);
            ex.printStackTrace();
        }
        return isNewer;
    }
}
