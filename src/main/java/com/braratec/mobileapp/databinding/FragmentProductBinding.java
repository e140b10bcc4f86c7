/*
 * Typed access to the fragment_product views. inflate builds the tree and passes it to bind, which
 * looks up the progress row, the list, the refresh layout and the search box in that order. The
 * first absent view stops the lookup and its resource name goes into the thrown exception, so
 * views after it are never checked.
 */
package com.braratec.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratec.mobileapp.R;

/**
 * Binding for fragment_product: the search box, the refreshable product list and the progress row.
 */
public final class FragmentProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llProgressPlaceholder;

  @NonNull
  public final RecyclerView rvProduct;

  /**
   * Found by id under the root, so this refresh layout sits inside the root LinearLayout rather
   * than being it.
   */
  @NonNull
  public final SwipeRefreshLayout srlProduct;

  @NonNull
  public final SearchView svProduct;

  private FragmentProductBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llProgressPlaceholder, @NonNull RecyclerView rvProduct,
      @NonNull SwipeRefreshLayout srlProduct, @NonNull SearchView svProduct) {
    this.rootView = rootView;
    this.llProgressPlaceholder = llProgressPlaceholder;
    this.rvProduct = rvProduct;
    this.srlProduct = srlProduct;
    this.svProduct = svProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that failed.
    // For example, if rvProduct is absent the message ends in id/rvProduct and srlProduct is never
    // looked up.
    missingId: {
      id = R.id.llProgressPlaceholder;
      LinearLayout llProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llProgressPlaceholder == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.srlProduct;
      SwipeRefreshLayout srlProduct = ViewBindings.findChildViewById(rootView, id);
      if (srlProduct == null) {
        break missingId;
      }

      id = R.id.svProduct;
      SearchView svProduct = ViewBindings.findChildViewById(rootView, id);
      if (svProduct == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new FragmentProductBinding((LinearLayout) rootView, llProgressPlaceholder, rvProduct,
          srlProduct, svProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
