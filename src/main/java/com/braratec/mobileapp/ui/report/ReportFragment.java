/*
 * Shows a paged list of revenue report rows fetched from a server and appends each page to the
 * `reports` list the adapter displays. The first page loads after the view is laid out and again
 * on pull-to-refresh; later pages load when scrolling nears the end of the loaded rows.
 * `isLoading` keeps the scroll listener from starting another page while one is pending, and
 * `recordFound` from the last OK response limits paging. Network callbacks run on a worker thread
 * and post every list and view change to the UI thread.
 */
package com.braratec.mobileapp.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braratec.mobileapp.R;
import com.braratec.mobileapp.ReportAdapter;
import com.braratec.mobileapp.databinding.FragmentReportBinding;
import com.braratec.mobileapp.utility.Constant;
import com.braratec.mobileapp.utility.InfoRequestData;
import com.braratec.mobileapp.utility.OkHttp3Singleton;
import com.braratec.mobileapp.utility.RevenueReportData;
import com.braratec.mobileapp.utility.VariableSingelton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rvReport;
    SwipeRefreshLayout srlReport;
    ReportAdapter mAdapter;
    VariableSingelton variableSingelton;

    private FragmentReportBinding binding;
    /**
     * Rows shown by the list. It is handed to ReportAdapter at creation, then cleared and appended
     * to here, and each change is followed by notifyDataSetChanged on the UI thread.
     */
    private List<RevenueReportData.Report> reports = new ArrayList<>();
    private LinearLayout llProgressPlaceholder;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * How many rows before the end of the loaded rows the next page is requested.
     */
    private int visibleThreshold = Constant.VISIBLE_ITEM_THRESHOLD;
    /**
     * Set when a request starts and cleared on the UI thread when its callback ends. While it is
     * true, the scroll listener starts no new page.
     */
    private boolean isLoading = false;
    /**
     * Total row count from the last OK response. It stays 0 until the first page arrives, so the
     * scroll listener cannot page before then.
     */
    private int recordFound;
    /**
     * Sent only with scroll-loaded pages. Nothing in this class assigns it, while the first load
     * and refresh always send an empty search.
     */
    public String searchQuery = "";

    public ReportFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        variableSingelton = VariableSingelton.getInstance();

        binding = FragmentReportBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        rvReport = binding.rvReport;
        srlReport = binding.srlReport;
        llProgressPlaceholder = binding.llProgressPlaceholder;

        srlReport = root.findViewById(R.id.srlReport);
        srlReport.setOnRefreshListener(this);

        // Posted to the view's queue, so it runs after onCreateView has returned and mAdapter
        // below is set. It loads the first 25 rows from offset 0.
        srlReport.post(new Runnable() {
            @Override
            public void run() {
                reports.clear();
                setProgress(true);
                isLoading = true;
                getRevenueReport(0, 25, "");
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvReport.setLayoutManager(layoutManager);

        mAdapter = new ReportAdapter(getActivity(), reports);
        rvReport.setAdapter(mAdapter);

        rvReport.setNestedScrollingEnabled(true);

        rvReport.setLayoutManager(layoutManager);
        rvReport.setItemAnimator(new DefaultItemAnimator());
        rvReport.setAdapter(mAdapter);

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                rvReport.getContext(),
                layoutManager.getOrientation()
        );
        rvReport.addItemDecoration(mDividerItemDecoration);

        // Example: with 25 rows loaded, getRevenueReport(25, 25, searchQuery) is requested once
        // the last visible position reaches 25 minus visibleThreshold and recordFound is above 25.
        rvReport.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Load the next page when close to the end and more records remain
                if (!isLoading && totalItemCount <= lastVisibleItem+visibleThreshold
                        && totalItemCount < recordFound) {
                    setProgress(true);
                    isLoading = true;

                    getRevenueReport(totalItemCount, 25, searchQuery);
                }
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from offset 0 with an empty search. The swipe indicator stands
        // in for the progress row, and the callback clears it.
        reports.clear();
        mAdapter.notifyDataSetChanged();
        isLoading = true;
        getRevenueReport(0, 25, "");
    }

    /**
     * offset counts rows, not pages: getRevenueReport(25, 25, "") sends "25;25;".
     */
    private void getRevenueReport(int offset, int displayCount, String searchQuery) {
        InfoRequestData infoRequestData = new InfoRequestData();
        // Credentials are read from the shared VariableSingelton on every call, so a changed login
        // applies to the next page.
        infoRequestData.xufosUserID = variableSingelton.getXufosUserID();
        infoRequestData.tokenCredential = variableSingelton.getTokenCredential();
        // Format: "<offset>;<count>;<search>"
        infoRequestData.extraQuery = offset + ";" + displayCount + ";" + searchQuery;

        // The same Gson instance parses the response in the callback below.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        String json = gson.toJson(infoRequestData);
        MediaType JSON  = MediaType.get("application/json");

        OkHttpClient client = OkHttp3Singleton.getInstance(getActivity());

        RequestBody body = RequestBody.create(json, JSON);

        Request request = new Request.Builder()
                .url("https://shop.example/Api/MobileApp/GetRevenueReportList")
                .post(body)
                .build();

        // enqueue returns at once and OkHttp calls back on a worker thread, so every list or view
        // change below is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // The user may have left the screen: then there is no activity to show it on.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Network problem", Toast.LENGTH_SHORT).show();
                    }
                });
                // Scrolling may ask for the page again.
                getActivity().runOnUiThread(() -> {
                    isLoading = false;
                    setProgress(false);
                    srlReport.setRefreshing(false);
                });
            }

            @Override
            public void onResponse(Call call, Response serverResponse) throws IOException {
                final String strResponse = serverResponse.body().string();
                // Dropped when the user has left the screen.
                if (getActivity() == null) {
                    return;
                }

                try {
                    RevenueReportData revenueReportData = gson.fromJson(strResponse, RevenueReportData.class);

                    // A status other than OK leaves the list unchanged and shows the server's
                    // message. recordFound is written on the worker thread before the rows are
                    // posted.
                    if (revenueReportData.status.equals("OK")) {
                        recordFound = revenueReportData.recordFound;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rows are appended after the existing ones, so pages stack in the
                                // order of their offsets.
                                for (RevenueReportData.Report report: revenueReportData.reports) {
                                    reports.add(report);
                                }
                                mAdapter.notifyDataSetChanged();
                                setProgress(false);
                            }
                        });
                    }
                    else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "getRevenueReport failed: " + revenueReportData.message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Response problem: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // Cleared on the UI thread after the rows are appended, so a layout in between does
                // not ask for the same page again, and after a non-OK status or a parse error too,
                // which hide the progress row here.
                getActivity().runOnUiThread(() -> {
                    isLoading = false;
                    setProgress(false);
                    srlReport.setRefreshing(false);
                });
            }
        });
    }

    /**
     * Shows or hides the row that marks a page being loaded. Refresh does not call it; every
     * callback path hides it.
     */
    private void setProgress (boolean value) {
        if (value) {
            llProgressPlaceholder.setVisibility(LinearLayout.VISIBLE);
        }
        else {
            llProgressPlaceholder.setVisibility(LinearLayout.GONE);
        }
    }
}
