/*
 * Carries out a Volley request with OkHttp and wraps the answer as an Apache HttpResponse for
 * Volley. performRequest copies the shared client with the request's timeout and copies the
 * headers. It then lets setMethodAndBody pick the verb and body, and runs the call on the current
 * thread. Finally it copies the status line, body stream and headers back.
 */
package com.selvarix.soyoungapp.net.base;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's network layer on top of an OkHttp client: each Volley request is sent with the client
 * (with the request's own timeout) and the answer handed back in the form Volley reads.
 */
public class OkHttpStack implements HttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // newBuilder shares the base client's connection pool and dispatcher; the one Volley
        // timeout bounds connect, read and write separately, e.g. a 2500 ms timeout allows 2500 ms
        // for each phase.
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        // Added after the request's own headers, so on a name clash the additional value wins;
        // header() then sets one value per name.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        setMethodAndBody(builder, request);

        // Runs synchronously on the calling thread; an IOException from a failed call passes
        // straight out to Volley.
        Response response = callClient.newCall(builder.build()).execute();

        BasicStatusLine statusLine = new BasicStatusLine(protocolVersion(response.protocol()), response.code(), response.message());
        BasicHttpResponse httpResponse = new BasicHttpResponse(statusLine);
        ResponseBody body = response.body();
        if (body != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            // The body stream is handed over unread and the response is not closed here, so the
            // bytes are read later through the entity; contentLength is -1 when OkHttp does not
            // know it.
            entity.setContent(body.byteStream());
            entity.setContentLength(body.contentLength());
            MediaType type = body.contentType();
            if (type != null)
                entity.setContentType(type.toString());
            httpResponse.setEntity(entity);
        }
        Headers responseHeaders = response.headers();
        // Copying by index keeps repeated header names, such as several Set-Cookie lines, as
        // separate headers.
        for (int i = 0; i < responseHeaders.size(); i++) {
            httpResponse.addHeader(new BasicHeader(responseHeaders.name(i), responseHeaders.value(i)));
        }
        return httpResponse;
    }

    @SuppressWarnings("deprecation")
    private static void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            // The old combined method posts when getPostBody gives bytes and otherwise does a GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null)
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                else
                    builder.get();
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                // OkHttp refuses POST, PUT and PATCH without a body, so body() never returns null.
                builder.post(body(request));
                break;
            case Request.Method.PUT:
                builder.put(body(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE go through method() with no body.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(body(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        // A missing body becomes an empty one of the request's content type.
        if (body == null)
            body = new byte[0];
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    private static ProtocolVersion protocolVersion(Protocol protocol) {
        // Only the HTTP/2 variants and HTTP/1.0 are mapped; every other protocol is reported as
        // HTTP/1.1.
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            case HTTP_2:
            case H2_PRIOR_KNOWLEDGE:
                return new ProtocolVersion("HTTP", 2, 0);
            default:
                return new ProtocolVersion("HTTP", 1, 1);
        }
    }
}
