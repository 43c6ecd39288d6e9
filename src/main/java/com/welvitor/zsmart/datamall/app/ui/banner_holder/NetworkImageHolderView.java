/*
 * Shows a remote picture in a banner page. createView makes the ImageView, and UpdateUI starts an
 * asynchronous OkHttp request for the URL. The response is decoded to a bitmap on the network
 * thread and then handed to the main thread for display.
 */
package com.welvitor.zsmart.datamall.app.ui.banner_holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A banner page showing a picture downloaded from its address.
 */
public class NetworkImageHolderView implements Holder<String> {
    /**
     * Shared by every holder, so all pages reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Posts work to the UI thread, the only thread on which views may be touched.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        // Captures the view at request time, so the callback sets the bitmap on the view that
        // asked for it.
        final ImageView target = imageView;
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // decodeStream returns null when the bytes are not an image, and setting a null
                // bitmap clears the picture.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        target.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
