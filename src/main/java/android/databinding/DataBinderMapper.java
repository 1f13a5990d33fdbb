package android.databinding;

import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.ConnectWeBinding;
import com.galtabex.vip.databinding.MainActivityBinding;
import com.galtabex.vip.databinding.SplashBinding;
import com.galtabex.vip.databinding.StudentCardStepBinding;
import com.galtabex.vip.databinding.ActyTabListLayoutBinding;
import com.galtabex.vip.databinding.HomeFragmentBinding;
import com.galtabex.vip.databinding.HomeListHeaderBinding;
import com.galtabex.vip.databinding.ItemSellCourseBinding;
import com.galtabex.vip.databinding.LayoutFinishAnimBinding;
import com.galtabex.vip.databinding.LayoutListBinding;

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
            case R.layout.activity_main:
                return new MainActivityBinding(root);
            case R.layout.acty_splash:
                return new SplashBinding(root);
            case R.layout.layout_list:
                return new LayoutListBinding(root);
            case R.layout.acty_tab_list_layout:
                return new ActyTabListLayoutBinding(root);
            case R.layout.layout_finish_anim:
                return new LayoutFinishAnimBinding(root);
            case R.layout.frag_home_layout:
                return new HomeFragmentBinding(root);
            case R.layout.layout_home_list_header:
                return new HomeListHeaderBinding(root);
            case R.layout.item_sell_course:
                return new ItemSellCourseBinding(root);
            default:
                throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
        }
    }
}
