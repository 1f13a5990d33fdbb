package android.databinding;

import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.ActivityGameBinding;
import com.galtabex.vip.databinding.ActivityGameHomeBinding;
import com.galtabex.vip.databinding.ActivityGameMatchBinding;
import com.galtabex.vip.databinding.ConnectWeBinding;
import com.galtabex.vip.databinding.FragmentGameQuestionLayoutBinding;
import com.galtabex.vip.databinding.GameQuitDialogBinding;
import com.galtabex.vip.databinding.ItemGameRankBinding;
import com.galtabex.vip.databinding.MainActivityBinding;
import com.galtabex.vip.databinding.SplashBinding;
import com.galtabex.vip.databinding.StudentCardStepBinding;

/**
 * Maps each data-bound layout to its binding class, as the data-binding compiler would.
 */
public class DataBinderMapper {

    public ViewDataBinding getDataBinder(View root, int layoutId) {
        switch (layoutId) {
            case R.layout.acty_connect_we_layout:
                return new ConnectWeBinding(root);
            case R.layout.activity_game_home:
                return new ActivityGameHomeBinding(root);
            case R.layout.item_game_rank:
                return new ItemGameRankBinding(root);
            case R.layout.activity_game_match:
                return new ActivityGameMatchBinding(root);
            case R.layout.activity_game:
                return new ActivityGameBinding(root);
            case R.layout.fragment_game_question_layout:
                return new FragmentGameQuestionLayoutBinding(root);
            case R.layout.dialog_game_quit_layout:
                return new GameQuitDialogBinding(root);
            case R.layout.fragment_vip_create_studentcard_basic_info:
            case R.layout.fragment_vip_create_studentcard_school:
            case R.layout.fragment_vip_create_studentcard_target:
                return new StudentCardStepBinding(root);
            case R.layout.activity_main:
                return new MainActivityBinding(root);
            case R.layout.acty_splash:
                return new SplashBinding(root);
            default:
                throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
        }
    }
}
