/*
 * Builds one Picasso instance on first use and reuses it for every image load, fetching through
 * the shared OkHttp client. Its memory cache holds Constant.MEMORY_CACHE_SIZE megabytes, converted
 * to bytes; a value of 20 would give 20,971,520.
 */
package com.braratec.mobileapp.utility;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

public class PicassoSingleton {

  /**
   * Stays null until the first getInstance call; later calls return it whatever context they pass.
   */
  private static Picasso mInstance;

  public static Picasso getInstance(Context context) {
    if (mInstance == null) {
      // Shares OkHttp3Singleton's client, and so its picasso-cache folder on disk.
      mInstance = new Picasso.Builder(context.getApplicationContext())
              .downloader(new OkHttp3Downloader(OkHttp3Singleton.getInstance(context)))
              .memoryCache(new LruCache(Constant.MEMORY_CACHE_SIZE * 1024 * 1024))
              .indicatorsEnabled(Constant.SHOW_PICASSO_INDICATORS)
              .build();
    }
    return mInstance;
  }

  public static void load(Context context, ImageView imageView, String url) {
    getInstance(context).load(url).into(imageView);
  }
}
