/*
 * Binds each track of a product to a row: title, artist, ISRC, duration and insert date as
 * labelled texts, plus a waveform image loaded through the shared Picasso helper. The list given
 * to the constructor is read directly by getItemCount and onBindViewHolder, so changing it needs a
 * notify call on this adapter. Title and artist views get the row position as tag and this adapter
 * as their click listener.
 */
package com.braratec.mobileapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratec.mobileapp.utility.Common;
import com.braratec.mobileapp.utility.PicassoSingleton;
import com.braratec.mobileapp.utility.TrackData;

import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter<TrackViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<TrackData.Track> mDataSource;

    public TrackAdapter(Context context, List<TrackData.Track> dataSource) {
        mContext = context;
        mDataSource = dataSource;
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.row_track, parent, false);
        return new TrackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TrackViewHolder holder, int position) {
        TrackData.Track track = mDataSource.get(position);

        // Builds the row texts, using "---" for missing values
        String cTitle = Common.isNullOrEmpty(track.getTitle()) ? "---" : track.getTitle();
        String cArtist = "Artist: " + (Common.isNullOrEmpty(track.getPrimaryArtist()) ? "---" : track.getPrimaryArtist());
        String cIsrc = "ISRC: " + (!Common.isNullOrEmpty(track.getIsrc()) ? track.getIsrc() : "---");
        // Duration and date go through Common helpers without the "---" fallback, so how they show
        // a missing value depends on those helpers.
        String cDuration = "Duration: " + Common.duration(track.getDuration());
        String cDateTime = "Date: " + Common.DateFormat1(track.getInsertDateTime());

        holder.tvTrackTitle.setText(cTitle);
        holder.tvTrackPrimaryArtist.setText(cArtist);
        holder.tvTrackIsrc.setText(cIsrc);
        holder.tvTrackDuration.setText(cDuration);
        holder.tvTrackInsertDateTime.setText(cDateTime);

        //The waveForm
        holder.ivWaveForm.setScaleType(ImageView.ScaleType.FIT_XY);
        // With the FIT_XY scale type set above, the waveform is stretched to the view's bounds
        // rather than cropped or letterboxed.
        holder.ivWaveForm.setAdjustViewBounds(true);
        // Every bind loads the current track's image, so a recycled row is given the new waveform
        // in place of the old one.
        PicassoSingleton.load(mContext, holder.ivWaveForm, track.getWaveForm());

        // Tags are reset on every bind so recycled title and artist views carry the position they
        // now show.
        holder.tvTrackTitle.setTag(position);
        holder.tvTrackPrimaryArtist.setTag(position);
        holder.tvTrackTitle.setOnClickListener(this);
        holder.tvTrackPrimaryArtist.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    @Override
    public void onClick(View view) {
    }
}
