/*
 * Binds revenue report entries to rows that show a title and description, and turns a tap on a
 * row's image into opening or fetching that report's file. onBindViewHolder stores the row
 * position as the image's tag and registers the adapter itself as the click listener, so onClick
 * reads the position back and passes it to itemSelected. itemSelected opens a copy already in the
 * app's external downloads folder when its length matches the report's size. Otherwise it deletes
 * the stale copy and starts a new download named by the report's alias.
 */
package com.braratec.mobileapp;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braratec.mobileapp.utility.Common;
import com.braratec.mobileapp.utility.Download;
import com.braratec.mobileapp.utility.Enum.BroadcastCommand;
import com.braratec.mobileapp.utility.Enum.BroadcastRecipient;
import com.braratec.mobileapp.utility.RevenueReportData;

import java.io.File;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<RevenueReportData.Report> mDataSource;

    public ReportAdapter(Context context, List<RevenueReportData.Report> dataSource) {
        mContext = context;
        mDataSource = dataSource;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.row_report, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReportViewHolder holder, int position) {
        RevenueReportData.Report report = mDataSource.get(position);

        // Sets the report title to the TextView
        holder.tvReportTitle.setText(report.getTitle());
        // Sets the report description to the TextView
        holder.tvReportDescription.setText(report.getDescription());

        // The one shared listener has no other way to know which row was tapped, so the position
        // rides on the view; it is reset on every bind so a recycled view carries its current
        // position.
        holder.ivReportImage.setTag(position);
        holder.ivReportImage.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    @Override
    public void onClick(View view) {
        // The cast relies on every view reaching this listener having been tagged in
        // onBindViewHolder.
        int position = (int) view.getTag();
        if (view.getId() == R.id.ivReportImage) {
            itemSelected(position);
        }
    }

    public void itemSelected(int position) {
        RevenueReportData.Report report = mDataSource.get(position);
        ContextWrapper cw = new ContextWrapper(mContext.getApplicationContext());
        String alias = report.getAlias();

        File directory = cw.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (directory.exists()) {
            File file = new File(directory.getAbsolutePath() + "/" + alias);
            if (file.exists()) {
                // Size equality is the only completeness check: a local file of 1,000 bytes
                // against an expected 2,048 counts as an interrupted download, so it is deleted
                // and fetched again.
                if (file.length() == report.getFileSize()) {
                    // Opens the downloaded file
                    Common.sendBroadcast(mContext, BroadcastRecipient.ToMainActivity, BroadcastCommand.OpenFile, file.getAbsolutePath(), null);
                    // Returning here skips the download below, so an intact file is never fetched
                    // twice.
                    return;
                } else {
                    file.delete();
                }
            }
        }
        // Both query values are URL-encoded so slashes, spaces or ampersands in names cannot break
        // the query string; the alias also becomes the local file name, matching the path checked
        // above.
        String url = "https://app-host.example/Api/Common/DownloadFile?fullFileName=" + Uri.encode(report.getFullFileName()) + "&alias=" + Uri.encode(report.getAlias());
        new Download(mContext, url, alias).startDownload();
    }
}
