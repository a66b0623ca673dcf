/*
 * Static helpers over java.io.File for making a directory, deleting a tree and testing whether a
 * path exists. createDirectory uses exists, isDirectory2 and deleteRecursively to clear a file
 * that blocks the path when the caller asks for that.
 */
package ticketnew.android.web.util;

import android.text.TextUtils;

import java.io.File;

import ticketnew.android.utils.LogUtils;

public class FileUtil {

    /**
     * The result is whether the path exists afterwards, so an existing directory also gives true;
     * if a non-directory is in the way, forceDelete false returns false and true removes it first.
     */
    public static boolean createDirectory(String directoryPath, boolean forceDelete) {
        File dir = new File(directoryPath);
        if (exists(directoryPath) && !isDirectory2(directoryPath)) { // 判断是否存在同名文件
            if (!forceDelete) {
                return false;
            } else {
                deleteRecursively(dir);
            }
        }
        try {
            dir.mkdirs();
        } catch (Exception ex) {
            LogUtils.logDebug("FileUtil", ex.toString());
        }
        return exists(dir);
    }

    public static boolean createDirectory(String directoryPath) {
        return createDirectory(directoryPath, false);
    }

    /**
     * Deletes children before their parent because File.delete fails on a non-empty directory; &=
     * keeps going after a failed child, so the result is true only if every delete succeeded, and
     * a missing path counts as done.
     */
    public static boolean deleteRecursively(File file) {
        if (!exists(file)) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        boolean result = true;
        for (File f : file.listFiles()) {
            result &= deleteRecursively(f);
        }
        return result & file.delete();
    }

    /**
     * Null or empty paths count as absent.
     */
    public static boolean exists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return exists(new File(path));
    }

    public static boolean exists(File file) {
        if (file == null) {
            return false;
        }
        return file.exists();
    }

    public static final boolean isDirectory2(String url) {
        if (!exists(url)) {
            return false;
        }
        return new File(url).isDirectory();
    }
}
