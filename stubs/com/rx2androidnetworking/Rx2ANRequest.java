// Stand-in for Fast Android Networking's RxJava 2 request (com.rx2androidnetworking): an ANRequest whose answer
// comes as an Observable. The request is sent when the Observable is subscribed to, on the subscribing thread;
// failures arrive as ANError.
package com.rx2androidnetworking;

import com.androidnetworking.common.ANRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class Rx2ANRequest extends ANRequest<Rx2ANRequest> {

    private static final Gson GSON = new Gson();

    Rx2ANRequest(Builder<?> builder) {
        super(builder);
    }

    public Observable<JSONObject> getJSONObjectObservable() {
        return Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                return executeForJSONObject();
            }
        });
    }

    /** The answer's JSON read into an object of the given class. */
    public <T> Observable<T> getObjectObservable(final Class<T> objectClass) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                String text = executeForString();
                try {
                    // The answer is read with this class's own Gson, whatever parser factory the
                    // app has set on the networking library; the library's request parses through
                    // that configured factory.
                    T value = GSON.fromJson(text, objectClass);
                    if (value == null) {
                        throw parseError(new JsonParseException("empty answer"));
                    }
                    return value;
                } catch (JsonParseException e) {
                    throw parseError(e);
                }
            }
        });
    }

    public static class GetRequestBuilder extends ANRequest.GetRequestBuilder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }

    public static class PostRequestBuilder extends ANRequest.PostRequestBuilder<PostRequestBuilder> {
        public PostRequestBuilder(String url) {
            super(url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }

    public static class MultiPartBuilder extends ANRequest.MultiPartBuilder<MultiPartBuilder> {
        public MultiPartBuilder(String url) {
            super(url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }
}
