/*
 * Keeps direct references to one row_product row's views, found once when the holder is made, so
 * ProductAdapter can set text, images, tags and click listeners on each bind without searching the
 * row again.
 */
package com.braratec.mobileapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ProductViewHolder extends RecyclerView.ViewHolder{
    RelativeLayout rlProduct;
    ImageView ivProductCover;
    TextView tvProductTitle;
    TextView tvProductPrimaryArtist;
    TextView tvProductUpc;
    TextView tvProductDuration;
    TextView tvProductInsertDateTime;
    /**
     * The fields are package-private so the adapter reads them directly; a lookup yields null if
     * the layout lacks that id.
     */
    public ProductViewHolder(View itemView){
        super(itemView);
        rlProduct = itemView.findViewById(R.id.rlProduct);
        ivProductCover = itemView.findViewById(R.id.ivProductCover);
        tvProductTitle = itemView.findViewById(R.id.tvProductTitle);
        tvProductPrimaryArtist = itemView.findViewById(R.id.tvProductPrimaryArtist);
        tvProductUpc = itemView.findViewById(R.id.tvProductUpc);
        tvProductDuration = itemView.findViewById(R.id.tvProductDuration);
        tvProductInsertDateTime = itemView.findViewById(R.id.tvProductInsertDateTime);
    }
}
