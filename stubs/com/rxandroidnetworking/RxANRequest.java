// Stand-in for Rx-Android-Networking: POSTs the form with HttpURLConnection on subscription and emits the JSON reply.
package com.rxandroidnetworking;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The POST is made inside the Observable on each subscription with HttpURLConnection. An HTTP
 * error status or an unparsable body fails it with the raw IOException or JSONException, unlike
 * the library's ANError.
 */
public class RxANRequest {
    private final String url;
    private final List<String[]> bodyParameters;

    private RxANRequest(String url, List<String[]> bodyParameters) {
        this.url = url;
        this.bodyParameters = bodyParameters;
    }

    public Observable<JSONObject> getJSONObjectObservable() {
        return Observable.fromCallable(() -> {
            StringBuilder body = new StringBuilder();
            for (String[] parameter : bodyParameters) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(parameter[0], "UTF-8"))
                        .append('=').append(URLEncoder.encode(parameter[1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                try (InputStream in = connection.getInputStream()) {
                    return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                }
            } finally {
                connection.disconnect();
            }
        });
    }

    public static class PostRequestBuilder {
        private final String url;
        private final List<String[]> bodyParameters = new ArrayList<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.add(new String[]{key, value});
            return this;
        }

        public RxANRequest build() {
            return new RxANRequest(url, bodyParameters);
        }
    }
}
