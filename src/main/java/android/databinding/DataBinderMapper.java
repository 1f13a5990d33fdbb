package android.databinding;

import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.ConnectWeBinding;
import com.galtabex.vip.databinding.FeedBackBinding;
import com.galtabex.vip.databinding.PopupProgressBinding;
import com.galtabex.vip.databinding.StudentCardStepBinding;

/**
 * Maps each data-bound layout to its binding class, as the data-binding compiler would.
 */
public class DataBinderMapper {

    public ViewDataBinding getDataBinder(View root, int layoutId) {
        switch (layoutId) {
            case R.layout.acty_connect_we_layout:
                return new ConnectWeBinding(root);
            case R.layout.fragment_vip_create_studentcard_basic_info:
            case R.layout.fragment_vip_create_studentcard_school:
            case R.layout.fragment_vip_create_studentcard_target:
                return new StudentCardStepBinding(root);
            case R.layout.layout_acty_feed_back:
                return new FeedBackBinding(root);
            case R.layout.layout_popup_upload_progress:
                return new PopupProgressBinding(root);
            default:
                throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
        }
    }
}
