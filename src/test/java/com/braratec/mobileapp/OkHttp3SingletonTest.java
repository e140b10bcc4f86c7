/*
 * Checks that a gzip-compressed JSON answer is still read as JSON through the client that
 * OkHttp3Singleton gives. A token is issued for USER directly on the server, so no login is
 * needed, and the profile-picture call must return the picture address built from that user ID.
 */
package com.braratec.mobileapp;

import static org.junit.Assert.assertEquals;

import com.braratec.mobileapp.utility.OkHttp3Singleton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp3SingletonTest extends AppTest {
    @Test
    public void gzipEncodedAnswerIsRead() throws Exception {
        String json = "{\"xufosUserID\":" + USER + ",\"tokenCredential\":\"" + server.issueToken(USER) + "\"}";
        // Asking for gzip itself keeps OkHttp from un-gzipping the answer on its own.
        Request request = new Request.Builder().url("https://portal.example/Api/MobileApp/GetProfilePicture")
                .header("Accept-Encoding", "gzip")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        // try-with-resources closes the response and releases its connection even if an assertion
        // fails.
        try (Response response = OkHttp3Singleton.getInstance(app()).newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals("https://portal.example/Images/Profile/101.png", answer.get("data").getAsString());
        }
    }
}
