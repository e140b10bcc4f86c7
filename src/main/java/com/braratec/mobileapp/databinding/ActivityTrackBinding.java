/*
 * Typed access to the activity_track layout, whose only bound view is its root; bind checks
 * nothing beyond casting that root.
 */
package com.braratec.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.braratec.mobileapp.R;

/**
 * Binding for activity_track, rooted at the SwipeRefreshLayout srlTrack.
 */
public final class ActivityTrackBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  private ActivityTrackBinding(@NonNull SwipeRefreshLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackBinding bind(@NonNull View rootView) {
    // No child is looked up, so the only failure here is a ClassCastException when the root is not
    // a SwipeRefreshLayout.
    return new ActivityTrackBinding((SwipeRefreshLayout) rootView);
  }
}
