/*
 * Runs the main drawer screen: onCreate wires the toolbar, the drawer and the navigation
 * controller to three top-level destinations, and handles the launch intent once. While the screen
 * is resumed, a receiver for the ToMainActivity action feeds the same processIntent path. That
 * path opens the file named in the "data" extra in a PDF viewer through a FileProvider content
 * URI. Up navigation also refreshes the drawer header: name and email come from VariableSingelton,
 * and the picture URL comes from a JSON POST whose callback hands results back to the UI thread.
 * Back presses close the drawer first, then let a ProductFragment handle them.
 */
package com.braratec.mobileapp;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braratec.mobileapp.databinding.ActivityMainBinding;
import com.braratec.mobileapp.ui.product.ProductFragment;
import com.braratec.mobileapp.utility.Common;
import com.braratec.mobileapp.utility.Enum.BroadcastCommand;
import com.braratec.mobileapp.utility.Enum.BroadcastRecipient;
import com.braratec.mobileapp.utility.GeneralData;
import com.braratec.mobileapp.utility.InfoRequestData;
import com.braratec.mobileapp.utility.OkHttp3Singleton;
import com.braratec.mobileapp.utility.PicassoSingleton;
import com.braratec.mobileapp.utility.VariableSingelton;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Hosts the navigation drawer with three top-level destinations, and opens PDFs when a
 * ToMainActivity broadcast, or the intent it is started with, carries an OpenFile command.
 */
public class MainActivity extends AppCompatActivity {
    private AppBarConfiguration mAppBarConfiguration;
    private ActivityMainBinding binding;
    /**
     * Shared session state: it supplies the user id and token for the profile request and the name
     * and email for the drawer header.
     */
    VariableSingelton variableSingelton;
    /**
     * Drawer header views; they are assigned only in onSupportNavigateUp, so they stay null until
     * the first up navigation.
     */
    TextView tvNavName,tvNavEmail;
    ImageView ivProfilePicture;
    DrawerLayout drawer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        variableSingelton = VariableSingelton.getInstance();
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        // Forces the light theme for the whole app, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(binding.getRoot());
        // The toolbar must be the support action bar before setupActionBarWithNavController below,
        // which drives its title and up button.
        setSupportActionBar(binding.appBarMain.toolbar);
        drawer = binding.drawerLayout;
        NavigationView navigationView = binding.navView;
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_estimated_revenue, R.id.nav_report, R.id.nav_product)
                .setOpenableLayout(drawer)
                .build();

        // Needs the content view from setContentView above, since the nav host fragment lives in
        // that layout.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // GeneralReceiver starts this screen with an OpenFile command. A screen made again, after a
        // rotation say, does not open the file again.
        if (savedInstanceState == null) {
            processIntent(getIntent());
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Registered only while resumed and paired with the unregister in onPause;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, and a broadcast sent while
        // the screen is paused is not delivered here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastRecipient.ToMainActivity.name());
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Sends each ToMainActivity broadcast down the same path as the launch intent.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processIntent(intent);
        }
    };

    @Override
    protected void onPause() {
        // Balances the registration in onResume, so each resume registers the receiver exactly
        // once.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // An open drawer is only closed; nothing else happens on that press.
        if(drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        } else{
            Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
            List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();

            // Only the first ProductFragment among the nav host's children is asked; if it returns
            // false, default back runs, and either way the method ends there. With no
            // ProductFragment present, default back runs below.
            for (Fragment fragment : fragments) {
                if (fragment instanceof ProductFragment) {
                    ProductFragment productFragment = (ProductFragment) fragment;
                    if(!productFragment.onBackPressed()){
                        super.onBackPressed();
                    }
                    return;
                }
            }

            super.onBackPressed();
        }
    }

    public Fragment getForegroundFragment() {
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        if (navHostFragment == null)
            return null;

        // Returns the nav host's first child fragment, or null when the nav host fragment is not
        // found.
        return navHostFragment.getChildFragmentManager().getFragments().get(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout stores a zero id and null fields as the credential, starts LoginActivity and
        // finishes this screen so back does not return to it; super still runs for the item.
        if (item.getItemId() == R.id.action_logout) {
            //clear login credential
            Common.setLoginCredential(MainActivity.this, 0, null,null,null);
            Intent i = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        // The header views are looked up and filled on each up navigation; the picture arrives
        // later, from the asynchronous request.
        ivProfilePicture = findViewById(R.id.ivProfilePicture);
        tvNavName = findViewById(R.id.tvNavName);
        tvNavEmail = findViewById(R.id.tvNavEmail);
        getProfilePicture();
        setProfileDetail();
        // Falls back to the activity's own up handling when the nav controller cannot navigate up.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    private void getProfilePicture() {
        // The request body is the session's user id and token, serialized as JSON.
        InfoRequestData data = new InfoRequestData();
        data.xufosUserID = variableSingelton.getXufosUserID();
        data.tokenCredential = variableSingelton.getTokenCredential();
        // The date pattern only affects Date fields that Gson writes or reads; the same instance
        // parses the response below.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        String json = gson.toJson(data);
        MediaType json_post = MediaType.get("application/json");
        OkHttpClient client = OkHttp3Singleton.getInstance(this);
        RequestBody body = RequestBody.create(json, json_post);
        Request request = new Request.Builder().url("https://portal.example/Api/MobileApp/GetProfilePicture")
                .post(body).build();
        // enqueue runs the callbacks on an OkHttp worker thread, so each view or toast update is
        // posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    // A body that does not parse as GeneralData, or has no status, lands in the
                    // catch below and is shown as a response problem.
                    GeneralData generalData = gson.fromJson(result, GeneralData.class);
                    // With status OK, data is taken as the picture URL and loaded into the header;
                    // any other status shows the server's message.
                    boolean ok = generalData.status.equals("OK");
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                PicassoSingleton.load(MainActivity.this, ivProfilePicture, generalData.data);
                            }
                            else {
                                Toast.makeText(MainActivity.this, "Get profile picture failed: " + generalData.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, "Response problem: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override public void onFailure(Call call, IOException e) {
                call.cancel();
                // Any transport failure shows one generic toast; the exception text is not shown.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "Network problem", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void setProfileDetail() {
        tvNavName.setText(variableSingelton.getName());
        tvNavEmail.setText(variableSingelton.getEmail());
    }

    private void processIntent(Intent intent) {
        // Needs a non-null action and a command extra that maps to OpenFile; the data extra is
        // then taken as a file path.
        if (intent != null && intent.getAction() != null) {
            String command = intent.getStringExtra("command");
            if(command != null && command != "" && BroadcastCommand.getBroadcastCommand(command).equals(BroadcastCommand.OpenFile)){
                openPdfFile(intent.getStringExtra("data"));
            }
        }
    }

     private void openPdfFile(String path){
        Uri uri;
        Intent intent;
        try {
            File file = new File(path);
            // A path with no file behind it is skipped without any message.
            if(file.exists()) {
                // The authority, package name plus ".provider", has to match the app's
                // FileProvider declaration; the content URI together with
                // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the file.
                uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                // NEW_TASK opens the viewer in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Reached when no activity handles ACTION_VIEW for the PDF type.
            Toast.makeText(this, "No PDF viewer installed on the device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike openPdfFile, this passes the content URI through a chooser. It first checks that
     * some activity handles the PDF type, and shows the same toast when none does or when starting
     * fails.
     */
    public void openPdf(Context context, String path){
        File f=new File(path);
        if(f.exists()) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            // Same authority scheme as openPdfFile, built from the given context's package name.
            target.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", f), "application/pdf");
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            PackageManager pm=context.getPackageManager();
            // The check asks for any activity handling the PDF type alone, with no URI, rather
            // than resolving the chooser intent itself.
            Intent anyPdf=new Intent(Intent.ACTION_VIEW);
            anyPdf.setType("application/pdf");
            Intent intent = Intent.createChooser(target, "Choose");

            List<ResolveInfo> pdfViewers = pm.queryIntentActivities(anyPdf, 0);
            // The count comes from that type-only query; for example, two installed viewers give
            // size 2 and the chooser opens.
            if (pdfViewers.size() > 0)
            {
                try {
                    context.startActivity(intent);
                }catch(Throwable t){
                    Toast.makeText(context, "PDF apps are not installed", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(context, "PDF apps are not installed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
