/*
 * Typed access to the fragment_report views. inflate builds the tree and passes it to bind, which
 * looks up the progress row, the list and the refresh layout in that order. The first absent view
 * stops the lookup and its resource name goes into the thrown exception.
 */
package com.braratec.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratec.mobileapp.R;

/**
 * Binding for fragment_report: the refreshable report list and the progress row.
 */
public final class FragmentReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llProgressPlaceholder;

  @NonNull
  public final RecyclerView rvReport;

  /**
   * Found by id under the root, so this refresh layout sits inside the root LinearLayout rather
   * than being it.
   */
  @NonNull
  public final SwipeRefreshLayout srlReport;

  private FragmentReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llProgressPlaceholder, @NonNull RecyclerView rvReport,
      @NonNull SwipeRefreshLayout srlReport) {
    this.rootView = rootView;
    this.llProgressPlaceholder = llProgressPlaceholder;
    this.rvReport = rvReport;
    this.srlReport = srlReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that failed.
    // For example, if rvReport is absent the message ends in id/rvReport and srlReport is never
    // looked up.
    missingId: {
      id = R.id.llProgressPlaceholder;
      LinearLayout llProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llProgressPlaceholder == null) {
        break missingId;
      }

      id = R.id.rvReport;
      RecyclerView rvReport = ViewBindings.findChildViewById(rootView, id);
      if (rvReport == null) {
        break missingId;
      }

      id = R.id.srlReport;
      SwipeRefreshLayout srlReport = ViewBindings.findChildViewById(rootView, id);
      if (srlReport == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new FragmentReportBinding((LinearLayout) rootView, llProgressPlaceholder, rvReport,
          srlReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
