/*
 * Holds the views of the completed-downloads screen, each found by id once when the binding is
 * built: a tip, the list, and an empty state made of a layout, image, text and action. It sets no
 * listeners or values itself, so callers work on the public fields directly.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Binding of frag_download_complete_layout.
 */
public class DownloadCompleteBinding extends ViewDataBinding {

    public final TextView downloadingTip;
    public final RecyclerView recyclerView;
    /**
     * The empty container is found by its own id; the image, text and action below are looked up
     * from the root, not from inside this container.
     */
    public final View emptyLayout;
    public final ImageView emptyImage;
    public final TextView emptyText;
    public final TextView emptyAction;

    public DownloadCompleteBinding(View root) {
        super(root);
        downloadingTip = root.findViewById(R.id.downloading_tip);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyLayout = root.findViewById(R.id.empty_layout);
        emptyImage = root.findViewById(R.id.empty_image);
        emptyText = root.findViewById(R.id.empty_text);
        emptyAction = root.findViewById(R.id.empty_action);
    }
}
