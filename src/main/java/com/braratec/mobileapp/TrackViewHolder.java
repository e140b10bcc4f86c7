/*
 * Holds the five text views and the waveform image of one track row, found once when the row is
 * inflated so TrackAdapter can refill them for any position as rows are recycled. Each id has to
 * exist in the row layout, since findViewById yields null for a missing id and binding that field
 * would then fail.
 */
package com.braratec.mobileapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TrackViewHolder extends RecyclerView.ViewHolder {
    TextView tvTrackTitle;
    TextView tvTrackPrimaryArtist;
    TextView tvTrackIsrc;
    TextView tvTrackDuration;
    TextView tvTrackInsertDateTime;

    ImageView ivWaveForm;

    public TrackViewHolder(View itemView) {
        super(itemView);

        tvTrackTitle = itemView.findViewById(R.id.tvTrackTitle);
        tvTrackPrimaryArtist = itemView.findViewById(R.id.tvTrackPrimaryArtist);
        tvTrackIsrc = itemView.findViewById(R.id.tvTrackIsrc);
        tvTrackDuration = itemView.findViewById(R.id.tvTrackDuration);
        tvTrackInsertDateTime = itemView.findViewById(R.id.tvTrackInsertDateTime);

        ivWaveForm = itemView.findViewById(R.id.ivWaveForm);
    }
}
