/*
 * Shows the track list of one product, fetched from the server for the product id passed in the
 * starting intent. onCreate reads the extras, wires the pull-to-refresh layout and posts a first
 * load, and each later pull calls the same getTrack. getTrack posts the user id, token and product
 * id as JSON. Its callback runs off the UI thread, parses the reply, and hops to the UI thread to
 * install a fresh TrackAdapter or show a toast, then stops the spinner.
 */
package com.braratec.mobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braratec.mobileapp.databinding.ActivityTrackBinding;
import com.braratec.mobileapp.utility.InfoRequestData;
import com.braratec.mobileapp.utility.OkHttp3Singleton;
import com.braratec.mobileapp.utility.TrackData;
import com.braratec.mobileapp.utility.VariableSingelton;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TrackActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityTrackBinding binding;
    VariableSingelton variableSingelton;
    /**
     * Stays null when the intent carries no action, and the request then sends a null extraQuery.
     */
    String productGuid;

    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView rvTrack;
    RecyclerView.Adapter mAdapter;

    /*
        * [region] Override Events
        */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        variableSingelton = VariableSingelton.getInstance();

        Intent intent = getIntent();
        // Extras are read only when the intent has an action; extras without an action leave
        // productGuid null and the default title in place.
        if (intent != null && intent.getAction() != null) {
            productGuid = intent.getStringExtra("productGuid");
            setTitle(intent.getStringExtra("productTitle"));
        }

        setContentView(R.layout.activity_track);

        swipeRefreshLayout = findViewById(R.id.srlTrack);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first load until after onCreate returns, so the spinner can be shown
        // on an attached layout and rvTrack already has its layout manager when the reply arrives.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getTrack(productGuid);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvTrack = findViewById(R.id.rvTrack);
        rvTrack.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // A pull gesture already shows the spinner, so unlike the first load this does not call
        // setRefreshing(true).
        getTrack(productGuid);
    }
    /*
     * [endregion] Override Events
     */

    /*
     * [region] requests
     */
    private void getTrack(String extraQuery) {
        InfoRequestData infoRequestData = new InfoRequestData();
        infoRequestData.xufosUserID = variableSingelton.getXufosUserID();
        infoRequestData.tokenCredential = variableSingelton.getTokenCredential();
        infoRequestData.extraQuery = extraQuery;

        // The same Gson instance parses the reply below, so any Date fields are written and read
        // with this one pattern.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        String json = gson.toJson(infoRequestData);
        MediaType mediaType = MediaType.get("application/json");

        OkHttpClient client = OkHttp3Singleton.getInstance(this);

        RequestBody body = RequestBody.create(json, mediaType);
        Request request = new Request.Builder()
                .url("https://app-host.example/Api/MobileApp/GetTrackList")
                .post(body)
                .build();

        // enqueue runs the call on an OkHttp background thread, which is why every view change in
        // both callbacks goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String myResponse = response.body().string();
                final TrackData trackData;
                try {
                    trackData = gson.fromJson(myResponse, TrackData.class);
                    // A status other than "OK" shows the server's message; a reply that fails to
                    // parse, or has no status, throws and is reported by the catch below instead.
                    if (trackData.status.equals("OK")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each successful load replaces the adapter with one built on the
                                // new list, so a refresh shows the whole fresh list rather than
                                // merging into the old one.
                                mAdapter = new TrackAdapter(TrackActivity.this, trackData.tracks);
                                rvTrack.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TrackActivity.this, "getTrack failed: " + trackData.message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TrackActivity.this, "Response problem: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // The spinner is stopped after every onResponse outcome, whether success, server
                // error or parse error, on the UI thread that its animation needs.
                runOnUiThread(() -> swipeRefreshLayout.setRefreshing(false));
            }

            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TrackActivity.this, "Network problem", Toast.LENGTH_SHORT).show();
                    }
                });
                // Stopping the spinner here too means neither outcome, response or network
                // failure, leaves it running.
                runOnUiThread(() -> swipeRefreshLayout.setRefreshing(false));
            }
        });
    }
    /*
     * [endregion] requests
     */
}
