/*
 * Exercises MainActivity for a signed-in user: the drawer's three destinations, the first screen,
 * the profile header, logout, opening a PDF and the handling of an OpenFile broadcast. open()
 * signs in only while VariableSingelton holds no user ID, so a test may call it repeatedly without
 * signing in twice. The failure tests set the server's fault and read the toast that results.
 */
package com.braratec.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratec.mobileapp.ui.product.ProductFragment;
import com.braratec.mobileapp.ui.report.ReportFragment;
import com.braratec.mobileapp.ui.slideshow.SlideshowFragment;
import com.braratec.mobileapp.utility.Common;
import com.braratec.mobileapp.utility.Enum.BroadcastCommand;
import com.braratec.mobileapp.utility.Enum.BroadcastRecipient;
import com.braratec.mobileapp.utility.VariableSingelton;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MainActivityTest extends AppTest {
    private MainActivity open() {
        // A user ID of zero means no one is signed in yet.
        if (VariableSingelton.getInstance().getXufosUserID() == 0) {
            signIn();
        }
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void drawerOpensEachDestination() {
        MainActivity activity = open();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(3, nav.getMenu().size());
        // Each menu action is followed by a wait, because the fragment swap is not finished when
        // performIdentifierAction returns.
        nav.getMenu().performIdentifierAction(R.id.nav_report, 0);
        waitFor("reports", () -> activity.getForegroundFragment() instanceof ReportFragment);
        nav.getMenu().performIdentifierAction(R.id.nav_product, 0);
        waitFor("products", () -> activity.getForegroundFragment() instanceof ProductFragment);
        nav.getMenu().performIdentifierAction(R.id.nav_estimated_revenue, 0);
        waitFor("estimated revenue", () -> activity.getForegroundFragment() instanceof SlideshowFragment);
    }

    @Test
    public void estimatedRevenueIsTheFirstScreen() {
        MainActivity activity = open();
        assertTrue(activity.getForegroundFragment() instanceof SlideshowFragment);
        assertEquals("This is slideshow fragment",
                ((TextView) activity.findViewById(R.id.text_slideshow)).getText().toString());
    }

    @Test
    public void drawerButtonShowsTheProfile() {
        MainActivity activity = open();
        ImageView picture = activity.findViewById(R.id.ivProfilePicture);
        // The name and e-mail must be filled at once, while the picture comes only after its
        // download, which is why only the picture is waited for.
        activity.onSupportNavigateUp();
        assertEquals("Anna Berg", ((TextView) activity.findViewById(R.id.tvNavName)).getText().toString());
        assertEquals("anna@example.com", ((TextView) activity.findViewById(R.id.tvNavEmail)).getText().toString());
        waitFor("profile picture", () -> picture.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void profileFailuresShowTheirMessage() {
        // showsEachFailure takes the call's label and the action to repeat. The "nostatus" fault,
        // which gives JSON without a status, is then tried on its own and must also read as a
        // response problem.
        showsEachFailure("Get profile picture", () -> open().onSupportNavigateUp());
        server.fault = "nostatus";
        open().onSupportNavigateUp();
        waitForToast("Response problem: ");
    }

    @Test
    public void logoutReturnsToTheForm() throws Exception {
        MainActivity activity = open();
        // Logout must finish the activity and start LoginActivity; after the restart the form must
        // stay on screen, so the sign-in was dropped.
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        newProcess();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(!login.isFinishing() && login.findViewById(R.id.btnLogin).isShown());
    }

    @Test
    public void openPdfGoesThroughAChooserOrSaysNoAppHandlesIt() throws Exception {
        MainActivity activity = open();
        File pdf = savedPdf();
        // With no app able to view PDFs, openPdf only shows a toast and starts nothing.
        activity.openPdf(activity, pdf.getPath());
        assertEquals("PDF apps are not installed", ShadowToast.getTextOfLatestToast());

        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.View";
        // Registering one activity for ACTION_VIEW of application/pdf lets the intent resolve, so
        // openPdf now starts a chooser that wraps the view intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setType("application/pdf"), viewer);
        activity.openPdf(activity, pdf.getPath());
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A file:// address would be refused on Android 7 and later.
        assertEquals("com.braratec.mobileapp.provider",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getAuthority());
    }

    @Test
    public void aBroadcastIsHandledOnceAfterPausesAndResumes() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Two pause and resume rounds come before the one broadcast; the second nextStarted must
        // be null, so exactly one view intent is started however often the activity resumed.
        controller.pause().resume().pause().resume();
        Common.sendBroadcast(app(), BroadcastRecipient.ToMainActivity, BroadcastCommand.OpenFile, savedPdf().getPath(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertNull(nextStarted());
    }
}
