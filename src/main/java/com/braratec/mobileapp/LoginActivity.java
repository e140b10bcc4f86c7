/*
 * Decides at launch whether the user must sign in. It loads any stored credential into the shared
 * VariableSingelton and, when a user id is already set, goes straight on to MainActivity without
 * inflating the form. Otherwise a click sends the email, the encrypted password and device details
 * as a JSON POST to the /Login endpoint through the app-wide OkHttp client. The reply is parsed on
 * OkHttp's worker thread. Every toast, credential write and screen change is posted back to the
 * main thread with runOnUiThread. Encryption, parsing, non-OK and network failures each end in a
 * toast and leave the form open.
 */
package com.braratec.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braratec.mobileapp.utility.Common;
import com.braratec.mobileapp.utility.Constant;
import com.braratec.mobileapp.utility.Encryption;
import com.braratec.mobileapp.utility.Login;
import com.braratec.mobileapp.utility.OkHttp3Singleton;
import com.braratec.mobileapp.utility.VariableSingelton;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The launcher. A stored user goes straight on to MainActivity; otherwise the form logs in, stores
 * the credential and opens VersionActivity when the server has a newer app version, else
 * MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Process-wide state shared with the rest of the app; both the launch check and the version
     * choice after login read it.
     */
    VariableSingelton variableSingelton;

    EditText etEmail;
    EditText etPassword;
    Button btnLogin;

    /*
     * [region] Override Events
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        variableSingelton = VariableSingelton.getInstance();

        // Must run before the user-id check below, which reads the singleton and treats any
        // nonzero id as a signed-in user.
        Common.getLoginCredential(this);
        if (variableSingelton.getXufosUserID() != 0) {
            startActivity(new Intent(this, MainActivity.class));
            // finish drops this screen from the back stack, and return skips setContentView, so on
            // this path the views are never inflated.
            finish();
            return;
        }

        setContentView(R.layout.activity_login);

        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads both fields at click time, so the text typed last is what gets sent.
                login(etEmail.getText().toString(), etPassword.getText().toString());
            }
        });
    }
    /*
     * [endregion] Override Events
     */

    /*
     * [region] requests
     */
    private void login(String email, String password) {
        Login login = new Login();
        login.email = email;
        // Encryption keys the password with the device id and iv held in the singleton. Each login
        // gets a fresh iv, sent along with it.
        login.deviceId = Common.getDeviceId(this);
        // A UUID string is 36 characters; dropping its four dashes leaves 32 hex digits, and the
        // first 16 of those become the iv.
        Common.setIv(this, UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        login.iv = Common.getIv(this);
        login.deviceName = Common.getDeviceName();
        login.appVersion = Common.getAppVersion(this);
        try {
            login.password = Encryption.encrypt(password);
        } catch (Exception e) {
            Toast.makeText(this, "Encryption problem: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            // Returns before any request is built, so nothing is sent without an encrypted
            // password.
            return;
        }

        // The same gson instance also parses the reply inside the callback below.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        String json = gson.toJson(login);
        MediaType mediaType = MediaType.get("application/json");

        OkHttpClient client = OkHttp3Singleton.getInstance(this);

        RequestBody body = RequestBody.create(json, mediaType);
        Request request = new Request.Builder()
                .url(Constant.CONFIG.API_URL + "/Login")
                .post(body)
                .build();

        // enqueue returns at once; the callbacks run on an OkHttp worker thread, which is why
        // every UI action inside them goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String myResponse = response.body().string();
                final Login loginData;
                try {
                    // A body that is not JSON throws here. An empty body makes Gson return null,
                    // so the status check throws instead. Both cases land in the catch and show
                    // "Response problem".
                    loginData = gson.fromJson(myResponse, Login.class);
                    if (loginData.status.equals("OK")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The credential is stored before the next screen starts, so that
                                // screen finds the signed-in user.
                                Common.setLoginCredential(LoginActivity.this, loginData.xufosUserID,
                                        loginData.tokenCredential, loginData.name, loginData.email);
                                variableSingelton.setAppVersion(login.appVersion);
                                variableSingelton.setActualAppVersion(loginData.actualAppVersion);
                                // Example: installed version 3 and server version 4 open
                                // VersionActivity; equal versions, or a server value below the
                                // installed one, open MainActivity.
                                Intent i = new Intent(LoginActivity.this,
                                        variableSingelton.getActualAppVersion() > variableSingelton.getAppVersion()
                                                ? VersionActivity.class : MainActivity.class);
                                startActivity(i);
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoginActivity.this, "Login failed: " + loginData.message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this, "Response problem: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "Network problem", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    /*
     * [endregion] requests
     */
}
