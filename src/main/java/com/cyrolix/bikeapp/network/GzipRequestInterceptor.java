/*
 * Gzip-compresses outgoing OkHttp request bodies and adds a Content-Encoding: gzip header before
 * passing the request down the chain. Requests with no body, or that already name a
 * Content-Encoding, pass through unchanged. The body is gzipped in full into an in-memory buffer,
 * and the request is rebuilt with a body that reports the buffer's size and replays its bytes.
 */
package com.cyrolix.bikeapp.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        // Skipping requests that already declare an encoding keeps a body from being compressed
        // twice.
        if (request.body() == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }

        final Request.Builder builder = new Request.Builder(request)
                .header("Content-Encoding", "gzip");

        String method = request.method();
        final RequestBody body = request.body();
        RequestBody gzippedBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer; without it the compressed bytes
                // would be incomplete.
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                return -1;
            }
        };

        // Compress up front so the request can carry a known content length.
        final Buffer buffer = new Buffer();
        gzippedBody.writeTo(buffer);
        builder.method(
                method,
                new RequestBody() {

                    @Override
                    public long contentLength() {
                        return buffer.size();
                    }

                    @Override
                    public MediaType contentType() {
                        return gzippedBody.contentType();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        // snapshot() reads the buffer without consuming it, so the body can be
                        // written more than once.
                        sink.write(buffer.snapshot());
                    }
                });
        return chain.proceed(builder.build());
    }
}
