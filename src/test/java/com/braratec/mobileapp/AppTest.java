package com.braratec.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braratec.mobileapp.utility.Common;
import com.braratec.mobileapp.utility.OkHttp3Singleton;
import com.braratec.mobileapp.utility.PicassoSingleton;
import com.braratec.mobileapp.utility.VariableSingelton;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/** Starts the stand-in server, gives each test fresh singletons, and waits for the app's calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final int USER = 101;
    StubServer server;
    MainActivity activity;
    RecyclerView list;
    /** What a worker thread threw: on a phone it ends the app. */
    final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.get();
        newProcess();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    /** Drops the singletons, as a new start of the app would. */
    static void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{VariableSingelton.class, OkHttp3Singleton.class, PicassoSingleton.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Each test has its own files folder, which FileProvider would otherwise keep from the first.
        java.lang.reflect.Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    @After
    public void clearFault() {
        server.fault = null;
        server.gate = null;
        server.setActualAppVersion(1);
        assertEquals("uncaught exceptions", "[]", crashes.toString());
    }

    Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a signed-in user as the login flow does. */
    void signIn(String token) {
        Common.setLoginCredential(app(), USER, token, "Anna Berg", "anna@example.com");
    }

    void signIn() {
        signIn(server.issueToken(USER));
    }

    static void waitFor(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    /** Checks a screen's message for a wrong token, a body that is not JSON and a dropped connection. */
    void showsEachFailure(String call, Runnable start) {
        signIn("not-a-token");
        start.run();
        waitForToast(call + " failed: Invalid user or token");
        signIn();
        server.fault = "garbage";
        start.run();
        waitForToast("Response problem: ");
        server.fault = "offline";
        start.run();
        waitForToast("Network problem");
    }

    /** Opens a drawer destination of the main screen, and the list it shows when it has one. */
    void open(int destination, Class<?> fragment, int listId) {
        activity = Robolectric.setupActivity(MainActivity.class);
        show(destination, fragment, listId);
    }

    /** Picks a drawer destination of the open main screen, and finds the list it shows when it has one. */
    void show(int destination, Class<?> fragment, int listId) {
        navigate(destination);
        waitFor(fragment.getSimpleName(), () -> fragment.isInstance(activity.getForegroundFragment()));
        list = activity.findViewById(listId);
    }

    void navigate(int destination) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(destination, 0);
    }

    /** Opens a list screen whose first call waits at the server until the test completes the gate. */
    void openWhileHeld(int destination, Class<?> fragment, int listId) {
        signIn();
        server.gate = new CompletableFuture<>();
        open(destination, fragment, listId);
        waitFor("the first call", () -> calls() > 0);
    }

    /** Calls the app's client is running, whether queued for a worker or waiting for an answer. */
    int calls() {
        return OkHttp3Singleton.getInstance(app()).dispatcher().runningCallsCount();
    }

    /** Leaves a list screen while its first call waits at the server, then comes back to one first page. */
    void leaveWhileLoadingAndComeBack(int destination, Class<?> fragment, int listId) {
        openWhileHeld(destination, fragment, listId);
        Fragment left = activity.getForegroundFragment();
        navigate(R.id.nav_estimated_revenue);
        waitFor("leaving", () -> left.getActivity() == null);
        server.gate.complete(null);
        waitFor("the answer", () -> calls() == 0);
        show(destination, fragment, listId);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 25 && calls() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, list.getAdapter().getItemCount());
    }

    /** A page call that fails hides the progress row, and the next scroll asks for the page again. */
    void pagingGoesOnAfterANetworkFailure(int all) {
        server.fault = "offline";
        list.scrollBy(0, 100000);
        waitForToast("Network problem");
        assertEquals(View.GONE, activity.findViewById(R.id.llProgressPlaceholder).getVisibility());
        server.fault = null;
        list.scrollBy(0, -200);
        list.scrollBy(0, 200);
        waitFor("the page after the failure", () -> list.getAdapter().getItemCount() == all);
    }

    /** A PDF in the downloads folder, where the app keeps the reports it opens. */
    File savedPdf() throws IOException {
        File pdf = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        return pdf;
    }

    Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
