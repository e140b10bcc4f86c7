/*
 * Shows a screen telling the user which app version is running and which one to update to, both
 * read from the shared VariableSingelton. onCreate forces light mode, sets the layout, then runs
 * initView before setVariable, because setVariable writes into the text view that initView looks
 * up.
 */
package com.braratec.mobileapp;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.braratec.mobileapp.utility.VariableSingelton;

public class VersionActivity extends AppCompatActivity {

    VariableSingelton variableSingelton;

    TextView tvVersionInfo;

    /*
     * [region] Override Events
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        variableSingelton = VariableSingelton.getInstance();

        // The default night mode applies to the whole app, so this also keeps other activities in
        // light mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.activity_version);

        initView();
        setVariable();
    }
    /*
     * [endregion] Override Events
     */

    /*
     * [region] other methods
     */
    private void initView() {
        tvVersionInfo = findViewById(R.id.tvVersionInfo);
        // Multi-line mode lets the "\n" in the message break it onto two lines.
        tvVersionInfo.setSingleLine(false);
    }
    private void setVariable() {
        String versionInfo = "Your are using app version " + variableSingelton.getAppVersion() + ".\nPlease update the app to version " + variableSingelton.getActualAppVersion() + ".";
        tvVersionInfo.setText(versionInfo);
    }
    /*
     * [endregion] other methods
     */
}
