/*
 * Shows one picture passed in as Base64 text under "pic". onCreateView decodes the text to bytes
 * and then to a bitmap, and sets it on a full-page ImageView. A tap on the image then acts like
 * the back key.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;

/**
 * An ID picture ("pic", Base64 JPEG) on the whole page; a tap goes back.
 */
public class ImageViewFragment extends BaseFragment {

    /**
     * The bundle must carry "pic", which is read only when the view is created.
     */
    public static ImageViewFragment newInstance(Bundle bundle) {
        ImageViewFragment fragment = new ImageViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = (ImageView) inflater.inflate(R.layout.image_view_fragment, container, false);
        // Malformed Base64 throws here. Bytes that are not an image give a null bitmap and an
        // empty view.
        byte[] jpeg = Base64.decode(getArguments().getString("pic"), Base64.DEFAULT);
        image.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
        hideWaitDialog();
        return image;
    }
}
