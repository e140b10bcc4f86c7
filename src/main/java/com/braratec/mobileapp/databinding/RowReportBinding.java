/*
 * Gives typed access to the views of the row_report layout: a CardView root, an ImageView, a
 * RelativeLayout and two TextViews. Callers either inflate a new row or bind an existing one. Both
 * paths end in bind, which resolves the four child ids in order. It either returns a filled object
 * or throws, naming the first absent id.
 */
package com.braratec.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratec.mobileapp.R;

public final class RowReportBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivReportImage;

  /**
   * Typed as RelativeLayout both here and in the lookup, so the view with id llReport must be a
   * RelativeLayout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llReport;

  @NonNull
  public final TextView tvReportDescription;

  @NonNull
  public final TextView tvReportTitle;

  private RowReportBinding(@NonNull CardView rootView, @NonNull ImageView ivReportImage,
      @NonNull RelativeLayout llReport, @NonNull TextView tvReportDescription,
      @NonNull TextView tvReportTitle) {
    this.rootView = rootView;
    this.ivReportImage = ivReportImage;
    this.llReport = llReport;
    this.tvReportDescription = tvReportDescription;
    this.tvReportTitle = tvReportTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the next line attaches the view when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first null, in this order: image, container, description, title.
      id = R.id.ivReportImage;
      ImageView ivReportImage = ViewBindings.findChildViewById(rootView, id);
      if (ivReportImage == null) {
        break missingId;
      }

      id = R.id.llReport;
      RelativeLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.tvReportDescription;
      TextView tvReportDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDescription == null) {
        break missingId;
      }

      id = R.id.tvReportTitle;
      TextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitle == null) {
        break missingId;
      }

      // The cast requires a CardView root; any other root throws ClassCastException instead of the
      // missing-view exception.
      return new RowReportBinding((CardView) rootView, ivReportImage, llReport,
          tvReportDescription, tvReportTitle);
    }
    // Reached only through a break, with id naming the view that was not found, for example
    // com.braratec.mobileapp:id/tvReportTitle when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
