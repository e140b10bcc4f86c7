/*
 * Shows a list of products as row_product rows and routes taps: the cover image opens an enlarged
 * cover in a shared popup, and the rest of the row opens TrackActivity for that product. Both
 * views carry their bind position as a tag and share this adapter as click listener, so onClick
 * tells them apart by view id. setPopupWindow and setPopupView must be called before any cover
 * tap, since showCoverPopup uses both, and dismissPopupWindow lets the host close the popup.
 */
package com.braratec.mobileapp;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braratec.mobileapp.utility.Common;
import com.braratec.mobileapp.utility.PicassoSingleton;
import com.braratec.mobileapp.utility.ProductData;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ProductData.Product> mDataSource;
    private PopupWindow popupWindow;
    private View popupView;
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
    public void setPopupView(View popupView) {
        this.popupView = popupView;
    }
    /**
     * Returns true only when a showing popup was closed, so a caller can tell whether anything was
     * dismissed.
     */
    public boolean dismissPopupWindow(){
        if (this.popupWindow != null && this.popupWindow.isShowing()){
            this.popupWindow.dismiss();
            return true;
        }
        return false;
    }

    public ProductAdapter(Context context, List<ProductData.Product> items){
        mContext = context;
        mDataSource = items;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductData.Product product = mDataSource.get(position);

        // getCover is a path appended to the portal host; showCoverPopup builds the same URL for
        // the popup.
        String url = "https://portal.example" + product.getCover();
        PicassoSingleton.load(mContext, holder.ivProductCover, url);

        // Null or empty fields show as "---"; for example, a null UPC gives "UPC: ---", and "123"
        // gives "UPC: 123".
        String title = Common.isNullOrEmpty(product.getTitle()) ? "---" : product.getTitle();
        String primaryArtist = "Artist: " + (Common.isNullOrEmpty(product.getPrimaryArtist()) ? "---" : product.getPrimaryArtist());
        String upc = "UPC: " + (Common.isNullOrEmpty(product.getUpc()) ? "---" : product.getUpc());
        String duration = "Duration: " + Common.duration(product.getTotalDuration());
        String insertDateTime = "Date: " + Common.DateFormat1(product.getInsertDateTime());
        holder.tvProductTitle.setText(title);
        holder.tvProductPrimaryArtist.setText(primaryArtist);
        holder.tvProductUpc.setText(upc);
        holder.tvProductDuration.setText(duration);
        holder.tvProductInsertDateTime.setText(insertDateTime);

        // Tags are reset on each bind, so a recycled holder reports its current position when
        // tapped.
        holder.ivProductCover.setTag(position);
        holder.rlProduct.setTag(position);
        holder.ivProductCover.setOnClickListener(this);
        holder.rlProduct.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return this.mDataSource.size();
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer position tag set in onBindViewHolder.
        int index = (int)v.getTag();
        switch (v.getId()) {
            case R.id.ivProductCover:
                showCoverPopup(index);
                break;
            case R.id.rlProduct:
                itemSelected(index);
                break;
            default:
                break;
        }
    }

    public void showCoverPopup(int index) {
        ProductData.Product product = this.mDataSource.get(index);
        TextView tvSongTitle = this.popupView.findViewById(R.id.tvSongTitle);
        ImageView ivCoverBig = this.popupView.findViewById(R.id.ivCoverBig);
        // Shows the popup centered before filling it; the title and the cover image then update in
        // place.
        this.popupWindow.showAtLocation(this.popupView, Gravity.CENTER, 0, 0);
        tvSongTitle.setText(product.getPrimaryArtist() + " - " + product.getTitle());
        String url = "https://portal.example" + product.getCover();
        PicassoSingleton.load(mContext, ivCoverBig, url);
    }

    public void itemSelected(int index) {
        ProductData.Product product = this.mDataSource.get(index);
        Intent i = new Intent(this.mContext, TrackActivity.class);
        // NEW_TASK lets the start work when mContext is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // TrackActivity receives the action "track" with the product's guid and title as extras.
        i.setAction("track");
        i.putExtra("productGuid", product.getProductGuid());
        i.putExtra("productTitle", product.getTitle());
        ContextCompat.startActivity(this.mContext, i, null);
    }
}
