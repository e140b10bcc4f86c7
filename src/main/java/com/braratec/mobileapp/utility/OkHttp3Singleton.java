/*
 * Lazily builds one shared OkHttp client with a disk cache in a "picasso-cache" folder under the
 * app cache directory, 20-second timeouts, retry on connection failure and gzip decoding.
 * getInstance is synchronized, so concurrent first calls create only one client. clearCache
 * empties the cache files and forgets the Cache reference.
 */
package com.braratec.mobileapp.utility;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class OkHttp3Singleton {

  public static final String TAG = "OkHttp3Singleton";

  /**
   * 100 * 1024 * 1024 = 104857600 bytes, which still fits in an int before widening to long.
   */
  private static long mDiskCacheSize= Constant.DISK_CACHE_SIZE * 1024 * 1024; // 100MB

  private static Cache diskCache;
  private static OkHttpClient mInstance;

  public static synchronized OkHttpClient getInstance(Context context){

    // A null context before the first build returns null; after the client is built, the context
    // is ignored.
    if( mInstance == null && context != null ) {
      // Create cache dir under default cache dir
      File mCacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
      // Create cache dir if not present.
      if( !mCacheDir.exists() ) {
        mCacheDir.mkdirs();
      }

      diskCache = new Cache( mCacheDir, mDiskCacheSize );

      mInstance = new OkHttpClient.Builder()
              .retryOnConnectionFailure(true)
              .connectTimeout(Constant.SECONDS_TO_OK_HTTP_TIME_OUT, TimeUnit.SECONDS)
              .readTimeout(Constant.SECONDS_TO_OK_HTTP_TIME_OUT, TimeUnit.SECONDS)
              .cache(diskCache)
              .addInterceptor(GzipDecodingInterceptor.getGzipDecodingInterceptor())
              .build();
    }

    return mInstance;
  }

  public static void clearCache() {
    try {
      if (diskCache != null)
        diskCache.evictAll();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Nulling this field leaves mInstance as it is, so a later getInstance returns the existing
    // client with its original cache.
    diskCache = null;
  }

}
