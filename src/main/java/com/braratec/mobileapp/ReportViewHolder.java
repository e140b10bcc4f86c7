/*
 * Holds the image, title and description views of one report row, looked up once per inflated row
 * so ReportAdapter can refill them on every rebind.
 */
package com.braratec.mobileapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ReportViewHolder extends RecyclerView.ViewHolder {
    ImageView ivReportImage;
    TextView tvReportTitle;
    TextView tvReportDescription;

    public ReportViewHolder(View itemView) {
        super(itemView);

        ivReportImage = itemView.findViewById(R.id.ivReportImage);
        tvReportTitle = itemView.findViewById(R.id.tvReportTitle);
        tvReportDescription = itemView.findViewById(R.id.tvReportDescription);
    }
}
