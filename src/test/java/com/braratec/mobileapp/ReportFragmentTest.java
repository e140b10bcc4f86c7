/*
 * Tests the revenue report list after sign-in: paging to 27 reports, refresh, paging after a
 * failed request and leaving while loading. It also covers opening a report, which must save the
 * PDF in the app's external downloads folder and open it through a view intent from the app's
 * provider. The stored copy is used while it is complete and downloaded again when it is cut
 * short.
 */
package com.braratec.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braratec.mobileapp.ui.report.ReportFragment;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ReportFragmentTest extends AppTest {
    private void openFirstPage() {
        signIn();
        open(R.id.nav_report, ReportFragment.class, R.id.rvReport);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void listsPagesAndRefreshes() {
        openFirstPage();
        assertEquals("Revenue 2022-01", text(list, 0, R.id.tvReportTitle));
        assertEquals("Monthly revenue statement for 2022-01", text(list, 0, R.id.tvReportDescription));
        list.scrollBy(0, 100000);
        // Scrolling past the first 25 rows loads the last 2, so the final report sits at position
        // 26.
        waitFor("second page", () -> list.getAdapter().getItemCount() == 27);
        assertEquals("Revenue 2024-03", text(list, 26, R.id.tvReportTitle));
        list.scrollBy(0, -200);
        list.scrollBy(0, 200);
        assertEquals(View.GONE, activity.findViewById(R.id.llProgressPlaceholder).getVisibility());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.srlReport);
        refresh.setRefreshing(true);
        ((ReportFragment) activity.getForegroundFragment()).onRefresh();
        // The emptied list is scrolled before its answer comes.
        list.scrollBy(0, -1000);
        waitFor("refresh", () -> list.getAdapter().getItemCount() == 25 && !refresh.isRefreshing());
    }

    @Test
    public void pagingGoesOnAfterANetworkFailure() {
        openFirstPage();
        pagingGoesOnAfterANetworkFailure(27);
    }

    @Test
    public void leavingWhileTheListLoadsKeepsTheAppRunning() {
        leaveWhileLoadingAndComeBack(R.id.nav_report, ReportFragment.class, R.id.rvReport);
    }

    /**
     * Clicks the report image in the row at position and waits for the view intent. The
     * one-element array lets the lambda keep the intent it polled, because a lambda may only
     * change the contents of an effectively final variable.
     */
    private Intent openReport(int position) {
        text(list, position, R.id.tvReportTitle);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivReportImage).performClick();
        Intent[] viewer = new Intent[1];
        waitFor("the viewer", () -> (viewer[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/pdf", viewer[0].getType());
        assertEquals("com.braratec.mobileapp.provider", viewer[0].getData().getAuthority());
        return viewer[0];
    }

    @Test
    public void reportOpensFromItsCopyOrIsDownloadedFirst() throws Exception {
        openFirstPage();
        File copy = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "revenue-2022-01.pdf");
        assertFalse(copy.exists());
        openReport(0);
        // The first open downloaded the file, which must begin with the PDF header.
        byte[] pdf = Files.readAllBytes(copy.toPath());
        assertEquals("%PDF-1.4", new String(pdf, 0, 8));

        // A full copy opens at once, even with the server gone.
        server.fault = "offline";
        openReport(0);

        // A copy cut down to two bytes is not used as it stands: opening it downloads the file
        // again, so its length matches the full download.
        server.fault = null;
        Files.write(copy.toPath(), new byte[]{'%', 'P'});
        openReport(0);
        assertEquals(pdf.length, copy.length());
    }

    @Test
    public void failuresShowTheirMessage() {
        showsEachFailure("getRevenueReport", () -> open(R.id.nav_report, ReportFragment.class, R.id.rvReport));
    }
}
