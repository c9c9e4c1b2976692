// Stand-in for okhttputils' (com.zhy.http.okhttp) POST form builder: params go in a url-encoded form.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build()).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        return new RequestCall(builder.build(), id);
    }
}
