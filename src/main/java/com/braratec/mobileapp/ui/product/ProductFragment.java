/*
 * Shows a paged, searchable product list fetched from a server and appends each page to the
 * `products` list the adapter displays. Loading starts after the view is laid out, when a search
 * is submitted or cleared, on pull-to-refresh, and when scrolling nears the end of the loaded
 * rows. Each of these paths clears or extends `products` and then calls getProduct. `isLoading`
 * keeps the scroll listener from starting another page while one is pending. `recordFound` from
 * the last OK response limits how far paging goes. Responses arrive on a worker thread, and every
 * list or view change is posted to the UI thread; a full-screen popup built here is handed to the
 * adapter with each OK page.
 */
package com.braratec.mobileapp.ui.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braratec.mobileapp.ProductAdapter;
import com.braratec.mobileapp.R;
import com.braratec.mobileapp.databinding.FragmentProductBinding;
import com.braratec.mobileapp.utility.Constant;
import com.braratec.mobileapp.utility.InfoRequestData;
import com.braratec.mobileapp.utility.OkHttp3Singleton;
import com.braratec.mobileapp.utility.ProductData;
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

public class ProductFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    ProductAdapter mAdapter;
    RecyclerView rvProduct;
    SwipeRefreshLayout srlProduct;
    View popupView;
    PopupWindow popupWindow;
    VariableSingelton variableSingelton;
    private FragmentProductBinding binding;
    /**
     * Rows shown by the list. It is handed to ProductAdapter at creation, then cleared and
     * appended to here, and each change is followed by notifyDataSetChanged. It is changed only on
     * the UI thread, because network results are posted there first.
     */
    private List<ProductData.Product> products = new ArrayList<>();
    private SearchView svProduct;
    private LinearLayout llProgressPlaceholder;
    /**
     * This field and lastVisibleItem hold the last values the scroll listener read; they are used
     * only for its paging check.
     */
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * How many rows before the end of the loaded rows the next page is requested.
     */
    private int visibleThreshold = Constant.VISIBLE_ITEM_THRESHOLD;
    /**
     * Set when a request starts and cleared on the UI thread when its callback ends, on success or
     * failure. While it is true, the scroll listener starts no new page.
     */
    private boolean isLoading = false;
    /**
     * Total row count the server reported in the last OK response. It stays 0 until then, so the
     * scroll listener cannot page before the first page arrives.
     */
    private int recordFound;
    /**
     * Text of the last search sent; empty means no filter. Each page request carries it, and
     * onResponse drops a page whose query no longer matches it.
     */
    public String searchQuery = "";

    public ProductFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        variableSingelton = VariableSingelton.getInstance();

        binding = FragmentProductBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        svProduct = binding.svProduct;
        rvProduct = binding.rvProduct;
        srlProduct = binding.srlProduct;
        llProgressPlaceholder = binding.llProgressPlaceholder;

        // Keeps the search box from holding focus when the view is first built.
        svProduct.clearFocus();
        svProduct.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A new search starts over: the list is emptied and shown empty at once, then page
                // one (offset 0, 25 rows) is requested with the new text. Setting isLoading first
                // stops the scroll listener from paging the old search in the meantime.
                searchQuery = s;

                products.clear();
                mAdapter.notifyDataSetChanged();
                setProgress(true);
                isLoading = true;

                svProduct.clearFocus();
                getProduct(0, 25, searchQuery);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only clearing a search that was sent reloads; the text restored with the view
                // comes here too. Other edits wait for submit.
                if (s.isEmpty() && !searchQuery.isEmpty()) {
                    searchQuery = s;

                    products.clear();
                    mAdapter.notifyDataSetChanged();
                    setProgress(true);
                    isLoading = true;

                    svProduct.clearFocus();
                    getProduct(0, 25, searchQuery);
                }
                return true;
            }
        });

        srlProduct = root.findViewById(R.id.srlProduct);
        srlProduct.setOnRefreshListener(this);

        // Posted to the view's queue, so it runs after onCreateView has returned and mAdapter
        // below is set. It loads the first page with whatever searchQuery holds.
        srlProduct.post(new Runnable() {
            @Override
            public void run() {
                products.clear();
                setProgress(true);
                isLoading = true;
                getProduct(0, 25, searchQuery);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvProduct.setLayoutManager(layoutManager);

        // Built after the query listener above, which reads mAdapter only when the user types or
        // submits, by which time it is set.
        mAdapter = new ProductAdapter(getActivity(), products);
        rvProduct.setAdapter(mAdapter);

        rvProduct.setNestedScrollingEnabled(true);

        rvProduct.setLayoutManager(layoutManager);
        rvProduct.setItemAnimator(new DefaultItemAnimator());
        rvProduct.setAdapter(mAdapter);

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                rvProduct.getContext(),
                layoutManager.getOrientation()
        );
        rvProduct.addItemDecoration(mDividerItemDecoration);

        rvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 25 rows loaded, the next page, getProduct(25, 25, q), is requested
                // once the last visible position reaches 25 minus visibleThreshold, provided
                // recordFound is above 25. With recordFound at 25, nothing more is loaded.
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Load the next page when close to the end and more records remain
                if (!isLoading && totalItemCount <= lastVisibleItem+visibleThreshold
                        && totalItemCount < recordFound) {
                    setProgress(true);
                    isLoading = true;

                    getProduct(totalItemCount, 25, searchQuery);
                }
            }
        });

        // One full-screen, non-focusable popup per view, passed to the adapter after each OK page;
        // tapping its back area dismisses it.
        popupView = inflater.inflate(R.layout.image_popup, null, false);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        boolean focusable = false;
        popupWindow = new PopupWindow(popupView, width, height, focusable);

        RelativeLayout relBack = popupView.findViewById(R.id.rrBack);
        relBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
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
        // Pull-to-refresh reloads from offset 0 with the current search. The progress row is not
        // shown here because the swipe indicator is; both are cleared when the callback finishes.
        products.clear();
        mAdapter.notifyDataSetChanged();
        isLoading = true;
        getProduct(0, 25, searchQuery);
    }

    /**
     * Lets the adapter's popup close on back; true means the adapter handled the press.
     */
    public boolean onBackPressed() {
        // mAdapter is null before onCreateView has run, and then the press is reported as not
        // handled.
        if (mAdapter != null) {
            return mAdapter.dismissPopupWindow();
        }

        return false;
    }

    private void setProgress (boolean value) {
        if (value) {
            llProgressPlaceholder.setVisibility(LinearLayout.VISIBLE);
        }
        else {
            llProgressPlaceholder.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * offset counts rows, not pages: getProduct(50, 25, q) sends "50;25;q".
     */
    private void getProduct(int offset, int displayCount, String searchQuery) {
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
                .url("https://shop.example/Api/MobileApp/GetProductList")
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
                    srlProduct.setRefreshing(false);
                });
            }

            @Override
            public void onResponse(Call call, Response serverResponse) throws IOException {
                // The whole body is read on the worker thread before anything else is checked.
                final String strResponse = serverResponse.body().string();
                // Dropped when the user has left the screen, or when a newer search has replaced
                // the list this page was asked for.
                if (getActivity() == null || !searchQuery.equals(ProductFragment.this.searchQuery)) {
                    return;
                }

                try {
                    ProductData productData = gson.fromJson(strResponse, ProductData.class);

                    // A status other than OK leaves the list unchanged and shows the server's
                    // message. recordFound is written here on the worker thread, before the rows
                    // reach the list.
                    if (productData.status.equals("OK")) {
                        recordFound = productData.recordFound;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rows are appended after the existing ones, so pages stack in the
                                // order of their offsets.
                                for (ProductData.Product product: productData.products) {
                                    products.add(product);
                                }
                                mAdapter.notifyDataSetChanged();
                                setProgress(false);
                                mAdapter.setPopupWindow(popupWindow);
                                mAdapter.setPopupView(popupView);
                            }
                        });
                    }
                    else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "getProduct failed: " + productData.message, Toast.LENGTH_SHORT).show();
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
                    srlProduct.setRefreshing(false);
                });
            }
        });
    }
}
