/*
 * Checks that ParamInjectHelper.INSTANCE adds its registered extra params to a request according
 * to the request kind. They go into the query of a GET, after the fields of a form body, and into
 * the query when the body is JSON. A param with an empty value shows up in neither the query nor
 * the form. The params live on the singleton, so the @After method clears them to keep them from
 * leaking into other tests.
 */
package com.pelvonor.chat.refactor.troll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelvonor.chat.refactor.troll.util.ParamInjectHelper;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The common parameters that every request of the HTTP stack carries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParamInjectHelperTest {

    @After
    public void clear() {
        ParamInjectHelper.INSTANCE.getExtraParams().clear();
    }

    @Test
    public void commonParamsGoIntoQueryOrFormByMethod() {
        ParamInjectHelper.INSTANCE.addExtraParam("p", "android").addExtraParam("v", "").addExtraParam("c", "main");

        Request get = ParamInjectHelper.INSTANCE.injectParams(
                new Request.Builder().url("http://127.0.0.1/user/info?uid=7").build());
        assertEquals("android", get.url().queryParameter("p"));
        assertEquals("main", get.url().queryParameter("c"));
        assertEquals("7", get.url().queryParameter("uid"));
        assertNull(get.url().queryParameter("v"));

        Request form = ParamInjectHelper.INSTANCE.injectParams(new Request.Builder()
                .url("http://127.0.0.1/user/login")
                .post(new FormBody.Builder().add("phone", "13800000000").build()).build());
        FormBody body = (FormBody) form.body();
        // The form holds 3 fields: phone plus p and c, because the empty v adds no field.
        assertEquals(3, body.size());
        assertEquals("phone", body.name(0));
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        // The loop starts at 1, past the caller's phone field, and collects the rest into a map
        // because the order of p and c is not checked.
        for (int i = 1; i < body.size(); i++) fields.put(body.name(i), body.value(i));
        assertEquals("android", fields.get("p"));
        assertEquals("main", fields.get("c"));

        Request json = ParamInjectHelper.INSTANCE.injectParams(new Request.Builder()
                .url("http://127.0.0.1/chat/send")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build());
        // A JSON body takes no form fields, so the params go into the URL query instead.
        assertEquals("main", json.url().queryParameter("c"));
    }
}
