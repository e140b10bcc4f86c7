/*
 * Downloads one file over HTTP into the app's external Downloads directory while a modal
 * horizontal progress dialog shows the percentage done. startDownload builds a dedicated OkHttp
 * client whose network interceptor wraps each response body in ProgressResponseBody. As the body
 * is read, its forwarding source reports running byte counts to a ProgressListener that moves the
 * dialog. The copy runs on a new background thread. On success the dialog is dismissed and a
 * broadcast with the OpenFile command carries the saved file's absolute path to the main activity;
 * on failure the dialog is only dismissed and nothing is broadcast.
 */
package com.braratec.mobileapp.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.apache.commons.io.FileUtils;

public final class Download {
    /**
     * Sets the scale of the progress bar, so progress is reported as a percentage.
     */
    final int totalProgressTime = 100;

    ContextWrapper contextWrapper;
    File downloadDir;
    ProgressDialog progress;
    String fileUrl;
    String fileName;
    Context mContext;

    /**
     * The dialog needs the caller's context, while the download directory is resolved from the
     * application context. The dialog cannot be cancelled, so it stays until the download ends.
     */
    public Download(Context context, String fileUrl, String fileName) {
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.mContext = context;
        contextWrapper= new ContextWrapper(mContext.getApplicationContext());
        downloadDir = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        progress= new ProgressDialog(context);
        progress.setMessage("Downloading form ");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(false);
        progress.setCancelable(false);
    }

    public void startDownload() {
        progress.show();
        // A file of the same name is overwritten by the copy below.
        final File tmpFile = new File(downloadDir.getAbsolutePath() + "/" + fileName);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        final Request request = new Request.Builder().url(fileUrl).build();

        // Runs on the download thread during each read of the body. With contentLength 2000000 and
        // 500000 bytes read, progress is 100 * 500000 / 2000000 = 25. An unknown length (-1)
        // leaves the bar where it is.
        final ProgressListener progressListener = new ProgressListener() {

            boolean firstUpdate = true;

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                if (!done) {
                    if (firstUpdate) {
                        firstUpdate = false;
                    }

                    if (contentLength != -1) {
                        progress.setProgress((int) (totalProgressTime * bytesRead / contentLength));
                    }
                }
            }
        };

        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Constant.SECONDS_TO_OK_HTTP_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(Constant.SECONDS_TO_OK_HTTP_TIME_OUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }
                })
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // execute blocks, which is why the call runs on its own thread; try-with-resources
                // closes the response on both paths.
                try (Response response = client.newCall(request).execute()) {

                    if (!response.isSuccessful()) {
                        // A non-success status becomes an IOException, so it takes the same
                        // dismiss-only path as a network error.
                        throw new IOException("Unexpected code " + response);
                    }

                    // Reading the body stream drives ProgressResponseBody, so the dialog advances
                    // during this copy.
                    FileUtils.copyInputStreamToFile(response.body().byteStream(), tmpFile);
                    response.close();
                    progress.dismiss();
                    sendDownloadCompleteBroadcast(tmpFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    progress.dismiss();
                }
            }
        }).start();
    }

    /**
     * Passes type and length through to the wrapped body and only intercepts reads. The buffered
     * source is created once and cached, so repeated source() calls share one byte count.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        /**
         * totalBytesRead lives in the anonymous source, so it accumulates across all reads of one
         * body. The final read, when the source returns -1, reports done as true.
         */
        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    /**
     * Callback for body-read progress; contentLength is -1 when the server sent no length.
     */
    interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    /**
     * Sends the path to the main activity in the broadcast's "data" extra.
     */
    private void sendDownloadCompleteBroadcast(String path){
        Common.sendBroadcast(mContext, Enum.BroadcastRecipient.ToMainActivity, Enum.BroadcastCommand.OpenFile, path, null);
    }

}
