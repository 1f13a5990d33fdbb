package android.databinding;

import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.ConnectWeBinding;
import com.galtabex.vip.databinding.ActyStudentSchoolLayoutBinding;
import com.galtabex.vip.databinding.StudentCardBinding;
import com.galtabex.vip.databinding.StudentRecordBinding;
import com.galtabex.vip.databinding.MainActivityBinding;
import com.galtabex.vip.databinding.SplashBinding;
import com.galtabex.vip.databinding.StudentCardStepBinding;
import com.galtabex.vip.databinding.DownloadCompleteBinding;
import com.galtabex.vip.databinding.DownloadManagerBinding;

/**
 * Maps each data-bound layout to its binding class, as the data-binding compiler would.
 */
public class DataBinderMapper {

    public ViewDataBinding getDataBinder(View root, int layoutId) {
        switch (layoutId) {
            case R.layout.acty_connect_we_layout:
                return new ConnectWeBinding(root);
            case R.layout.acty_student_card_layout:
                return new StudentCardBinding(root);
            case R.layout.acty_student_record_layout:
                return new StudentRecordBinding(root);
            case R.layout.acty_student_school_layout:
                return new ActyStudentSchoolLayoutBinding(root);
            case R.layout.fragment_vip_create_studentcard_basic_info:
            case R.layout.fragment_vip_create_studentcard_school:
            case R.layout.fragment_vip_create_studentcard_target:
                return new StudentCardStepBinding(root);
            case R.layout.activity_main:
                return new MainActivityBinding(root);
            case R.layout.acty_splash:
                return new SplashBinding(root);
            case R.layout.acty_download_manager_layout:
                return new DownloadManagerBinding(root);
            case R.layout.frag_download_complete_layout:
                return new DownloadCompleteBinding(root);
            default:
                throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
        }
    }
}
