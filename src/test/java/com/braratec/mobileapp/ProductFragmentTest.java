/*
 * Tests the product list after sign-in: paging in steps of 25 up to 30 products, searching,
 * pull-to-refresh, paging after a failed request, and leaving while loading. It also covers the
 * cover popup and the order in which back presses close it, opening a product's tracks in
 * TrackActivity, and the failure messages. openFirstPage is the common start and row() reaches a
 * view inside a list row.
 */
package com.braratec.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braratec.mobileapp.ui.product.ProductFragment;
import com.braratec.mobileapp.ui.slideshow.SlideshowFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductFragmentTest extends AppTest {
    private void openFirstPage() {
        signIn();
        open(R.id.nav_product, ProductFragment.class, R.id.rvProduct);
        // A first page holds 25 rows; the later count of 30 is the whole product list.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 25);
    }

    private View row(int position, int id) {
        // The title text is discarded; reading it runs only for its effect before the view holder
        // at position is looked up.
        text(list, position, R.id.tvProductTitle);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsPagesSearchesAndRefreshes() {
        openFirstPage();
        assertEquals("Harbor Signals", text(list, 0, R.id.tvProductTitle));
        assertEquals("Artist: The Paper Kites Quartet", text(list, 0, R.id.tvProductPrimaryArtist));
        assertEquals("UPC: 0845120000037", text(list, 0, R.id.tvProductUpc));
        // Durations show hours, minutes and seconds even when the hours are zero.
        assertEquals("Duration: 0h 7m 17s", text(list, 0, R.id.tvProductDuration));
        assertEquals("Date: February 4, 2024", text(list, 0, R.id.tvProductInsertDateTime));
        waitFor("cover", () -> ((ImageView) row(0, R.id.ivProductCover)).getDrawable() instanceof BitmapDrawable);

        // Scrolling far past the end asks for the next page, which brings the last 5 rows: 25 + 5
        // = 30.
        list.scrollBy(0, 100000);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 30);
        // All 30 are held: scrolling asks for no further page.
        list.scrollBy(0, -200);
        list.scrollBy(0, 200);
        // The progress placeholder stays hidden because no further page is being loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.llProgressPlaceholder).getVisibility());

        SearchView search = activity.findViewById(R.id.svProduct);
        // Submitting the query replaces the list with its 5 matches; setQuery with an empty string
        // and no submit then brings back the unfiltered first page of 25.
        search.setQuery("mateo", true);
        // The emptied list is scrolled before its answer comes.
        list.scrollBy(0, -1000);
        waitFor("search", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("Artist: Mateo Ruiz", text(list, 4, R.id.tvProductPrimaryArtist));
        search.setQuery("", false);
        waitFor("cleared search", () -> list.getAdapter().getItemCount() == 25);

        SwipeRefreshLayout refresh = activity.findViewById(R.id.srlProduct);
        // The spinner is turned on by hand, as a swipe would, before onRefresh empties the list at
        // once. The wait then needs both the first 25 rows back and the spinner turned off.
        refresh.setRefreshing(true);
        ((ProductFragment) activity.getForegroundFragment()).onRefresh();
        assertEquals(0, list.getAdapter().getItemCount());
        list.scrollBy(0, 1000);
        waitFor("refresh", () -> list.getAdapter().getItemCount() == 25 && !refresh.isRefreshing());
    }

    @Test
    public void pagingGoesOnAfterANetworkFailure() {
        openFirstPage();
        // The shared helper is given 30, the full count the list must reach once paging resumes.
        pagingGoesOnAfterANetworkFailure(30);
    }

    @Test
    public void leavingWhileTheListLoadsKeepsTheAppRunning() {
        leaveWhileLoadingAndComeBack(R.id.nav_product, ProductFragment.class, R.id.rvProduct);
    }

    @Test
    public void searchWhileTheFirstPageLoadsListsOnlyTheSearch() {
        // The first page's request is held at the server's gate while the search is submitted, and
        // completing the gate then lets both requests be answered. Whatever order they arrive in,
        // only the search's 5 rows may remain.
        openWhileHeld(R.id.nav_product, ProductFragment.class, R.id.rvProduct);
        ((SearchView) activity.findViewById(R.id.svProduct)).setQuery("mateo", true);
        server.gate.complete(null);
        waitFor("both answers", () -> calls() == 0);
        // The wait on calls() and the idle of the main looper let both answers be handled before
        // the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Artist: Mateo Ruiz", text(list, 0, R.id.tvProductPrimaryArtist));
    }

    @Test
    public void coverPopupClosesByItsBackOrBackKeyAfterTheDrawer() {
        openFirstPage();
        // Clicking row 1's cover opens a popup showing the song title, and the popup's own back
        // control closes it.
        row(1, R.id.ivProductCover).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Mateo Ruiz - Echoes Lines",
                ((TextView) popup.getContentView().findViewById(R.id.tvSongTitle)).getText().toString());
        popup.getContentView().findViewById(R.id.rrBack).performClick();
        assertFalse(popup.isShowing());

        row(1, R.id.ivProductCover).performClick();
        // With the popup open again, the drawer is opened on top of it. The first back press must
        // close only the drawer, the second only the popup, and the third leaves products for the
        // slideshow screen.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Each frame's computeScroll moves the closing drawer on.
        waitFor("drawer closed", () -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertTrue(popup.isShowing());
        activity.onBackPressed();
        assertFalse(popup.isShowing());
        assertTrue(activity.getForegroundFragment() instanceof ProductFragment);
        activity.onBackPressed();
        waitFor("leaving products", () -> activity.getForegroundFragment() instanceof SlideshowFragment);
    }

    @Test
    public void rowOpensItsTracks() {
        openFirstPage();
        row(0, R.id.rlProduct).performClick();
        Intent intent = nextStarted();
        // Robolectric does not launch a started activity by itself, so TrackActivity is built from
        // the intent the row click started.
        TrackActivity tracks = Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
        assertEquals("Harbor Signals", tracks.getTitle().toString());
        RecyclerView rows = tracks.findViewById(R.id.rvTrack);
        // The track rows arrive later, so the adapter may still be null while this waits.
        waitFor("tracks", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals("Golden Signals", text(rows, 1, R.id.tvTrackTitle));
        assertEquals("ISRC: DEX240000102", text(rows, 1, R.id.tvTrackIsrc));
        assertEquals("Duration: 0h 3m 47s", text(rows, 1, R.id.tvTrackDuration));
        ImageView waveForm = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivWaveForm);
        waitFor("waveform", () -> waveForm.getDrawable() instanceof BitmapDrawable);

        // Keeping the first adapter shows that onRefresh installs a new adapter rather than
        // refilling the old one.
        RecyclerView.Adapter<?> first = rows.getAdapter();
        tracks.onRefresh();
        waitFor("refresh", () -> rows.getAdapter() != first && rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void failuresShowTheirMessage() {
        showsEachFailure("getProduct", () -> open(R.id.nav_product, ProductFragment.class, R.id.rvProduct));
    }
}
