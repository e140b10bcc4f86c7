/*
 * Wraps the nav_header_main layout, a LinearLayout root holding one ImageView and two TextViews
 * found by id. Callers inflate a fresh copy with inflate, or pass an already inflated view to
 * bind. Either path ends in bind, which fills all three public fields or throws.
 */
package com.braratec.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratec.mobileapp.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfilePicture;

  @NonNull
  public final TextView tvNavEmail;

  @NonNull
  public final TextView tvNavName;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfilePicture,
      @NonNull TextView tvNavEmail, @NonNull TextView tvNavName) {
    this.rootView = rootView;
    this.ivProfilePicture = ivProfilePicture;
    this.tvNavEmail = tvNavEmail;
    this.tvNavName = tvNavName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given with false lets it shape the layout params without adding the view, so bind
    // still receives the layout's root; attachToParent true requires that parent to be non-null.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: the image is checked before both text
      // views.
      id = R.id.ivProfilePicture;
      ImageView ivProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePicture == null) {
        break missingId;
      }

      id = R.id.tvNavEmail;
      TextView tvNavEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvNavEmail == null) {
        break missingId;
      }

      id = R.id.tvNavName;
      TextView tvNavName = ViewBindings.findChildViewById(rootView, id);
      if (tvNavName == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new NavHeaderMainBinding((LinearLayout) rootView, ivProfilePicture, tvNavEmail,
          tvNavName);
    }
    // With only tvNavName missing, id still holds R.id.tvNavName here, so the message ends in
    // com.braratec.mobileapp:id/tvNavName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
