/*
 * Binds the row_track layout, a CardView root containing an ImageView, a RelativeLayout and five
 * TextViews, to final fields. inflate creates the tree from R.layout.row_track and always ends in
 * bind, which can also be handed a view inflated elsewhere. bind resolves seven ids in declaration
 * order and builds the object only when none is missing. Otherwise it reports the first missing id
 * in a NullPointerException.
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

public final class RowTrackBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivWaveForm;

  @NonNull
  public final RelativeLayout llTrack;

  @NonNull
  public final TextView tvTrackDuration;

  @NonNull
  public final TextView tvTrackInsertDateTime;

  @NonNull
  public final TextView tvTrackIsrc;

  @NonNull
  public final TextView tvTrackPrimaryArtist;

  @NonNull
  public final TextView tvTrackTitle;

  /**
   * Private, so every instance comes from bind with all seven references non-null.
   */
  private RowTrackBinding(@NonNull CardView rootView, @NonNull ImageView ivWaveForm,
      @NonNull RelativeLayout llTrack, @NonNull TextView tvTrackDuration,
      @NonNull TextView tvTrackInsertDateTime, @NonNull TextView tvTrackIsrc,
      @NonNull TextView tvTrackPrimaryArtist, @NonNull TextView tvTrackTitle) {
    this.rootView = rootView;
    this.ivWaveForm = ivWaveForm;
    this.llTrack = llTrack;
    this.tvTrackDuration = tvTrackDuration;
    this.tvTrackInsertDateTime = tvTrackInsertDateTime;
    this.tvTrackIsrc = tvTrackIsrc;
    this.tvTrackPrimaryArtist = tvTrackPrimaryArtist;
    this.tvTrackTitle = tvTrackTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call yields the row's own root for bind, while a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.row_track, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup writes id first, so after a break id names the view that was not found.
      id = R.id.ivWaveForm;
      ImageView ivWaveForm = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveForm == null) {
        break missingId;
      }

      id = R.id.llTrack;
      RelativeLayout llTrack = ViewBindings.findChildViewById(rootView, id);
      if (llTrack == null) {
        break missingId;
      }

      id = R.id.tvTrackDuration;
      TextView tvTrackDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDuration == null) {
        break missingId;
      }

      id = R.id.tvTrackInsertDateTime;
      TextView tvTrackInsertDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackInsertDateTime == null) {
        break missingId;
      }

      id = R.id.tvTrackIsrc;
      TextView tvTrackIsrc = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackIsrc == null) {
        break missingId;
      }

      // Example: with the first five views present but tvTrackPrimaryArtist absent, control breaks
      // here with id equal to R.id.tvTrackPrimaryArtist, and tvTrackTitle is never looked up.
      id = R.id.tvTrackPrimaryArtist;
      TextView tvTrackPrimaryArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackPrimaryArtist == null) {
        break missingId;
      }

      id = R.id.tvTrackTitle;
      TextView tvTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackTitle == null) {
        break missingId;
      }

      // The CardView cast runs after all lookups, so a root of another type throws
      // ClassCastException, not the missing-view exception.
      return new RowTrackBinding((CardView) rootView, ivWaveForm, llTrack, tvTrackDuration,
          tvTrackInsertDateTime, tvTrackIsrc, tvTrackPrimaryArtist, tvTrackTitle);
    }
    // getResourceName gives a name such as com.braratec.mobileapp:id/tvTrackIsrc for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
