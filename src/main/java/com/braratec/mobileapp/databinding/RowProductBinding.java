/*
 * Binds the row_product layout, a CardView root with a cover ImageView, a RelativeLayout and five
 * TextViews, into final public fields. inflate builds the view tree and passes its root to bind.
 * bind fetches the seven ids in a fixed order and constructs the object only after all are found.
 * Since the constructor is private and reached only from bind, holders of an instance can read any
 * field without null checks.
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

public final class RowProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivProductCover;

  @NonNull
  public final RelativeLayout rlProduct;

  @NonNull
  public final TextView tvProductDuration;

  @NonNull
  public final TextView tvProductInsertDateTime;

  @NonNull
  public final TextView tvProductPrimaryArtist;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvProductUpc;

  /**
   * Private: no instance exists unless bind has resolved every one of the seven child views.
   */
  private RowProductBinding(@NonNull CardView rootView, @NonNull ImageView ivProductCover,
      @NonNull RelativeLayout rlProduct, @NonNull TextView tvProductDuration,
      @NonNull TextView tvProductInsertDateTime, @NonNull TextView tvProductPrimaryArtist,
      @NonNull TextView tvProductTitle, @NonNull TextView tvProductUpc) {
    this.rootView = rootView;
    this.ivProductCover = ivProductCover;
    this.rlProduct = rlProduct;
    this.tvProductDuration = tvProductDuration;
    this.tvProductInsertDateTime = tvProductInsertDateTime;
    this.tvProductPrimaryArtist = tvProductPrimaryArtist;
    this.tvProductTitle = tvProductTitle;
    this.tvProductUpc = tvProductUpc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false, so the row comes back detached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the CardView root and not the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.row_product, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ivProductCover is checked first; once one id is missing, ids later in the list are never
      // looked up.
      id = R.id.ivProductCover;
      ImageView ivProductCover = ViewBindings.findChildViewById(rootView, id);
      if (ivProductCover == null) {
        break missingId;
      }

      id = R.id.rlProduct;
      RelativeLayout rlProduct = ViewBindings.findChildViewById(rootView, id);
      if (rlProduct == null) {
        break missingId;
      }

      id = R.id.tvProductDuration;
      TextView tvProductDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDuration == null) {
        break missingId;
      }

      // Example: if ivProductCover, rlProduct and tvProductDuration resolve but
      // tvProductInsertDateTime does not, the break here leaves id set to
      // R.id.tvProductInsertDateTime and the remaining three lookups are skipped.
      id = R.id.tvProductInsertDateTime;
      TextView tvProductInsertDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProductInsertDateTime == null) {
        break missingId;
      }

      id = R.id.tvProductPrimaryArtist;
      TextView tvProductPrimaryArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrimaryArtist == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tvProductUpc;
      TextView tvProductUpc = ViewBindings.findChildViewById(rootView, id);
      if (tvProductUpc == null) {
        break missingId;
      }

      // The CardView cast comes last, so a root of another type throws ClassCastException only
      // after all seven lookups succeed.
      return new RowProductBinding((CardView) rootView, ivProductCover, rlProduct,
          tvProductDuration, tvProductInsertDateTime, tvProductPrimaryArtist, tvProductTitle,
          tvProductUpc);
    }
    // Throws NullPointerException with the resource name of the first absent view, such as
    // com.braratec.mobileapp:id/tvProductUpc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
