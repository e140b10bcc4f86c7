/*
 * Holds typed references to the four views with ids in the image_popup layout, under a
 * RelativeLayout root. Both inflate overloads end in bind, which looks up each id once and passes
 * every result to the private constructor, so a built instance has all its fields set. A missing
 * view ends in an exception rather than a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braratec.mobileapp.R;

public final class ImagePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCoverBig;

  @NonNull
  public final RelativeLayout rrBack;

  @NonNull
  public final TextView tvSongTitle;

  private ImagePopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCoverBig, @NonNull RelativeLayout rrBack, @NonNull TextView tvSongTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCoverBig = ivCoverBig;
    this.rrBack = rrBack;
    this.tvSongTitle = tvSongTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the popup comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the layout's own root rather than the
    // parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.image_popup, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so with both ivCoverBig and tvSongTitle absent the reported id
      // is ivCoverBig.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCoverBig;
      ImageView ivCoverBig = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBig == null) {
        break missingId;
      }

      id = R.id.rrBack;
      RelativeLayout rrBack = ViewBindings.findChildViewById(rootView, id);
      if (rrBack == null) {
        break missingId;
      }

      id = R.id.tvSongTitle;
      TextView tvSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongTitle == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException
      // here, after all four views were found.
      return new ImagePopupBinding((RelativeLayout) rootView, ivBack, ivCoverBig, rrBack,
          tvSongTitle);
    }
    // The message carries the full name, such as com.braratec.mobileapp:id/ivBack, not the raw
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
