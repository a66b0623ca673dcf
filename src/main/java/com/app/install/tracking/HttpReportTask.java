/*
 * Runs on the tracker's executor. It sends a GET to the built URL with 60-second connect and read
 * timeouts, keeps only the status code, and posts a `ResponseHandler` carrying that code to the
 * main thread.
 */
package com.app.install.tracking;

import android.net.Uri;

import com.app.install.thread.MainThreadHandler;

import java.net.HttpURLConnection;
import java.net.URL;

final class HttpReportTask implements Runnable {
    final ActivationTracker tracker;
    private Uri.Builder urlBuilder;

    HttpReportTask(ActivationTracker tracker, Uri.Builder builder) {
        this.tracker = tracker;
        urlBuilder = builder;
    }

    @Override
    public final void run() {
        // Stays 503 if any exception occurs, which `ResponseHandler` treats as failure.
        int statusCode = 503;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlBuilder.build().toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(60 * 1000);
            urlConnection.setReadTimeout(60 * 1000);
            // `getResponseCode` sends the request and reads the status line.
            statusCode = urlConnection.getResponseCode();
        } catch (final Exception ignored) {
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        MainThreadHandler.post(new ResponseHandler(this, statusCode));
    }
}
