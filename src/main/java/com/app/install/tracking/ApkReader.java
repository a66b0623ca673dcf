/*
 * Runs on the tracker's executor. It reads up to the last 8192 bytes of the installed APK and
 * scans backward for the ZIP end-of-central-directory signature. The archive comment after that
 * record becomes the tracker's referrer. It always posts `handleResultTask` afterward, even after
 * an exception, so step 4 runs with a null referrer when nothing is found.
 */
package com.app.install.tracking;

import com.app.install.core.InitQueue;
import com.app.install.thread.MainThreadHandler;

import java.io.File;
import java.io.FileInputStream;

/**
 * Reads the zip comment at the end of the apk file as the referrer.
 *
 */
final class ApkReader implements Runnable {

    private ActivationTracker tracker;

    ApkReader(ActivationTracker tracker) {
        this.tracker = tracker;
    }

    public final void run() {
        try {
            String srcDir = InitQueue.context.getApplicationInfo().sourceDir;
            File apk = new File(srcDir);
            if (apk.exists() && apk.canRead()) {
                String comment = null;
                int apkLength = (int) apk.length();
                FileInputStream fis = new FileInputStream(apk);
                // A 1,000,000-byte APK gives a 8192-byte tail; a 5000-byte APK gives a 5000-byte
                // tail.
                byte[] tail = new byte[Math.min(apkLength, 8192)];
                // When the APK is no larger than the buffer, the skip count is 0, so nothing is
                // read and the referrer is left unchanged.
                if (fis.skip(apkLength - tail.length) > 0) {
                    int read = fis.read(tail);
                    if (read > 0) {
                        byte[] eocd = {0x50, 0x4b, 0x05, 0x06}; // End Of Central Directory
                        int max = Math.min(tail.length, read);
                        // The fixed record is 22 bytes, so the scan starts 22 bytes before the end
                        // and stops at the match nearest the end.
                        for (int k = max - 22; k >= 0; --k) {
                            boolean found = true;
                            for (int i = 0; i < eocd.length; ++i) {
                                if (tail[k + i] != eocd[i]) {
                                    found = false;
                                    break;
                                }
                            }
                            if (found) {
                                int lenPos = k + eocd.length + 16;
                                // The comment length is a little-endian 16-bit field at record
                                // offset 20. For example, bytes 0x0A 0x01 give 10 + 256 = 266.
                                int len = (tail[lenPos] & 0xff) + ((tail[lenPos + 1] & 0xff) << 8);
                                int cmtPos = k + 22;
                                // Clamps the length to the bytes actually in the buffer.
                                int realLen = max - cmtPos;
                                comment = new String(tail, cmtPos, Math.min(len, realLen));
                                break;
                            }
                        }
                        // Stays null when no signature is found.
                        tracker.referrer = comment;
                    }
                }
                fis.close();
            }
        } catch (final Exception ignored) {
        }
        MainThreadHandler.post(tracker.handleResultTask);
    }
}
