/*
 * Drives LoginActivity through its form by typing an e-mail and password and clicking the login
 * button. For a right password it checks which screen starts next and what VariableSingelton holds
 * afterwards; for a wrong password, an unreadable answer and no connection it checks the toast
 * shown. One test restarts the process to show the sign-in is kept, and another compares the iv of
 * two logins.
 */
package com.braratec.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.braratec.mobileapp.utility.Common;
import com.braratec.mobileapp.utility.VariableSingelton;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTest {
    /**
     * The login is not over when performClick returns, so every caller waits for isFinishing or a
     * toast before checking anything.
     */
    private LoginActivity logIn(String email, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.etEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void rightPasswordOpensTheMainScreenAndIsRemembered() throws Exception {
        LoginActivity activity = logIn("anna@example.com", "anna-pass-1");
        waitFor("login", activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(USER, VariableSingelton.getInstance().getXufosUserID());

        // After the restart, a freshly set-up LoginActivity must finish by itself, open
        // MainActivity and restore the name, so the login outlived the process.
        newProcess();
        assertTrue(Robolectric.setupActivity(LoginActivity.class).isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Anna Berg", VariableSingelton.getInstance().getName());
    }

    @Test
    public void eachLoginEncryptsWithAFreshIv() {
        LoginActivity first = logIn("anna@example.com", "anna-pass-1");
        waitFor("login", first::isFinishing);
        String iv = VariableSingelton.getInstance().getIv();
        // Clearing the stored login with a zero ID and nulls makes the second logIn go through the
        // form again, so a second encryption really happens.
        Common.setLoginCredential(app(), 0, null, null, null);
        LoginActivity second = logIn("anna@example.com", "anna-pass-1");
        waitFor("second login", second::isFinishing);
        assertNotEquals(iv, VariableSingelton.getInstance().getIv());
    }

    @Test
    public void newerServerVersionShowsTheUpdateNotice() {
        // Reporting a higher version than the app's own sends the login to VersionActivity instead
        // of MainActivity, and the notice names both versions.
        server.setActualAppVersion(3);
        LoginActivity activity = logIn("anna@example.com", "anna-pass-1");
        waitFor("login", activity::isFinishing);
        Intent next = nextStarted();
        assertEquals(VersionActivity.class.getName(), next.getComponent().getClassName());
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, next).setup().get();
        assertEquals("Your are using app version 1.\nPlease update the app to version 3.",
                ((TextView) version.findViewById(R.id.tvVersionInfo)).getText().toString());
    }

    @Test
    public void failuresShowTheirMessage() {
        logIn("anna@example.com", "ben-pass-2");
        waitForToast("Login failed: Wrong e-mail or password");
        // The right password then fails twice more: "garbage" gets non-JSON API answers, shown as
        // a response problem, and "offline" gets dropped connections, shown as a network problem.
        server.fault = "garbage";
        logIn("anna@example.com", "anna-pass-1");
        waitForToast("Response problem: ");
        server.fault = "offline";
        logIn("anna@example.com", "anna-pass-1");
        waitForToast("Network problem");
    }
}
