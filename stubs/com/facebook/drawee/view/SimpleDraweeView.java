// Stand-in for Fresco's SimpleDraweeView (not served): an ImageView that loads the image at a URI
// with Glide.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Like Fresco, the load is tied to the view, not to the screen's lifecycle. */
    public void setImageURI(String uriString) {
        Glide.with(getContext().getApplicationContext()).load(uriString).into(this);
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(getContext().getApplicationContext()).load(uri).into(this);
    }
}
