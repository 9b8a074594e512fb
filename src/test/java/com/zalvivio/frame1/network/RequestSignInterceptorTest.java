/*
 * Sends a form POST through an OkHttp client where the signing interceptor runs before a second
 * interceptor. That second interceptor captures the signed body and answers 200 itself, so no
 * request leaves the process. The test checks what the signer adds: the stored user token, sign
 * type MD5, and a sign equal to the MD5 of the other fields as ParamHashMap renders them.
 */
package com.zalvivio.frame1.network;

import static org.junit.Assert.assertEquals;

import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame1.util.ParamHashMap;
import com.zalvivio.frame1.util.TokenCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RequestSignInterceptorTest {

    private FormBody sent;

    private FormBody send() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestSignInterceptor())
                .addInterceptor(chain -> {
                    sent = (FormBody) chain.request().body();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                }).build();
        FormBody form = new FormBody.Builder().add("method", "driver.lbs.online").add("driver_id", "7").build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/driver/api").post(form).build()).execute();
        return sent;
    }

    /**
     * Value of the first field with that name, or null when there is none.
     */
    private static String field(FormBody body, String name) {
        for (int i = 0; i < body.size(); i++) {
            if (body.name(i).equals(name)) {
                return body.value(i);
            }
        }
        return null;
    }

    @Test
    public void signsTheSortedFieldsWithTheStoredTokens() throws Exception {
        TokenCache.API_USER_TOKEN.putValue("user-1", RuntimeEnvironment.getApplication());
        FormBody body = send();
        assertEquals("driver.lbs.online", field(body, "method"));
        assertEquals("user-1", field(body, "user_token"));
        assertEquals("MD5", field(body, "sign_type"));
        // The expected sign covers every field except sign and sign_type, including the added
        // user_token, in the string ParamHashMap.toString builds.
        ParamHashMap signed = new ParamHashMap();
        for (int i = 0; i < body.size(); i++) {
            if (!body.name(i).equals("sign") && !body.name(i).equals("sign_type")) {
                signed.put(body.name(i), body.value(i));
            }
        }
        assertEquals(RequestSignInterceptor.md5(signed.toString()), field(body, "sign"));
        // MD5 of "abc" in lower-case hex shows that md5 returns 32 lower-case hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", RequestSignInterceptor.md5("abc"));
    }

    @Test
    public void aClearedTokenIsSentEmpty() throws Exception {
        TokenCache.API_USER_TOKEN.putValue("user-1", RuntimeEnvironment.getApplication());
        // Storing "" after a token must send an empty user_token, not the older value.
        TokenCache.API_USER_TOKEN.putValue("", RuntimeEnvironment.getApplication());
        assertEquals("", field(send(), "user_token"));
    }
}
