/*
 * Wraps a request body so its bytes are gzip-compressed as they are written, while the content
 * type of the wrapped body is kept.
 */
package ticketnew.android.application.httpclient.urls;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

class GzipRequestBody extends RequestBody {
    final CsbHermesHttpClient.GzipInterceptor interceptor;
    final RequestBody delegate;
    GzipRequestBody(CsbHermesHttpClient.GzipInterceptor interceptor, RequestBody delegate) {
        super();
        this.interceptor =interceptor;
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Closing gos is required to flush the compressed data and write the gzip trailer.
        BufferedSink gos = Okio.buffer(new GzipSink(sink));
        this.delegate.writeTo(gos);
        gos.close();
    }

    @Override
    public long contentLength() {
        // -1 marks the length as unknown, because the compressed size is only known after writing.
        // OkHttp then streams the body without a fixed Content-Length.
        return -1;
    }
}
