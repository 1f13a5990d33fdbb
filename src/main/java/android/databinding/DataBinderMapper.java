/*
 * Turns an inflated layout root and its layout id into the matching ViewDataBinding subclass
 * through a single switch, and builds a new binding on each call. Several layouts share one
 * binding class. One layout gets an empty anonymous binding. Any id without a case ends in an
 * IllegalArgumentException that names the layout. BaseFragmentActivity's acty_fragment_layout, for
 * example, resolves here to ActyFragmentLayoutBinding, the type its getDataBinding casts to.
 */
package android.databinding;

import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.ActivityGameBinding;
import com.galtabex.vip.databinding.ActivityGameHomeBinding;
import com.galtabex.vip.databinding.ActivityGameMatchBinding;
import com.galtabex.vip.databinding.ConnectWeBinding;
import com.galtabex.vip.databinding.FragmentGameQuestionLayoutBinding;
import com.galtabex.vip.databinding.GameQuitDialogBinding;
import com.galtabex.vip.databinding.GameResultBinding;
import com.galtabex.vip.databinding.GameTodayRankBinding;
import com.galtabex.vip.databinding.GameWordsListBinding;
import com.galtabex.vip.databinding.GameWrongBookBinding;
import com.galtabex.vip.databinding.ItemGameWordsBinding;
import com.galtabex.vip.databinding.ItemGameRankBinding;
import com.galtabex.vip.databinding.ActyLoginLayoutBinding;
import com.galtabex.vip.databinding.RegisterBinding;
import com.galtabex.vip.databinding.FindPwdBinding;
import com.galtabex.vip.databinding.ActyAccountLayoutBinding;
import com.galtabex.vip.databinding.RenameNickNameBinding;
import com.galtabex.vip.databinding.FragUserCenterLayoutBinding;
import com.galtabex.vip.databinding.ActyWebviewLayoutBinding;
import com.galtabex.vip.databinding.ActyStorageLocationLayoutBinding;
import com.galtabex.vip.databinding.ActyStudentSchoolLayoutBinding;
import com.galtabex.vip.databinding.StudentCardBinding;
import com.galtabex.vip.databinding.StudentRecordBinding;
import com.galtabex.vip.databinding.MainActivityBinding;
import com.galtabex.vip.databinding.SplashBinding;
import com.galtabex.vip.databinding.FeedBackBinding;
import com.galtabex.vip.databinding.PopupProgressBinding;
import com.galtabex.vip.databinding.StudentCardStepBinding;
import com.galtabex.vip.databinding.FragmentMyCourseBinding;
import com.galtabex.vip.databinding.MyCourseListHeaderBinding;
import com.galtabex.vip.databinding.ItemMyCourseBinding;
import com.galtabex.vip.databinding.LayoutDaylessonBinding;
import com.galtabex.vip.databinding.DialogDaylessonHelpBinding;
import com.galtabex.vip.databinding.ItemCalendarDayBinding;
import com.galtabex.vip.databinding.ItemDayLessonBinding;
import com.galtabex.vip.databinding.ActyTabListLayoutBinding;
import com.galtabex.vip.databinding.HomeFragmentBinding;
import com.galtabex.vip.databinding.HomeListHeaderBinding;
import com.galtabex.vip.databinding.ItemSellCourseBinding;
import com.galtabex.vip.databinding.LayoutFinishAnimBinding;
import com.galtabex.vip.databinding.LayoutListBinding;
import com.galtabex.vip.databinding.DownloadCompleteBinding;
import com.galtabex.vip.databinding.DownloadManagerBinding;
import com.galtabex.vip.databinding.ItemDataPackBinding;
import com.galtabex.vip.databinding.ActyFragmentLayoutBinding;
import com.galtabex.vip.databinding.PartLayoutBinding;
import com.galtabex.vip.databinding.MediaMp3Binding;
import com.galtabex.vip.databinding.ActyMediaPdfLayoutBinding;
import com.galtabex.vip.databinding.SellLessonFragmentBinding;
import com.galtabex.vip.databinding.TeacherInfoBinding;
import com.galtabex.vip.databinding.CommentBinding;
import com.galtabex.vip.databinding.SellLessonCommentItemBinding;
import com.galtabex.vip.databinding.LessonCommentItemBinding;
import com.galtabex.vip.databinding.MyCommentItemBinding;
import com.galtabex.vip.databinding.FreeSubscribeBinding;
import com.galtabex.vip.databinding.AddressFragmentBinding;
import com.galtabex.vip.databinding.BuyLessonBinding;
import com.galtabex.vip.databinding.PayLessonBinding;
import com.galtabex.vip.databinding.ExpressManagerBinding;

/**
 * Maps each data-bound layout to its binding class, as the data-binding compiler would.
 */
public class DataBinderMapper {

    /**
     * root must already be the inflated view of layoutId, because each binding is only handed that
     * root and nothing is inflated here. Nothing is cached, so two calls with the same arguments
     * return two separate binding objects over the same views.
     */
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        // Java accepts these R.layout fields as case labels only because they are constant
        // expressions. Listing the same layout twice is a duplicate label and does not compile, so
        // each layout maps to exactly one class.
        switch (layoutId) {
            // Binding class names are not derived from the layout names here:
            // acty_connect_we_layout gives ConnectWeBinding. To find a layout's binding, look it
            // up in this switch.
            case R.layout.acty_connect_we_layout:
                return new ConnectWeBinding(root);
            case R.layout.activity_game_home:
                return new ActivityGameHomeBinding(root);
            // ItemGameRankBinding is returned for item_game_rank here and again below for
            // layout_game_rank_item and item_game_today_rank. Its constructor therefore receives
            // roots from three different layouts, and a change to that class touches all three.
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
            case R.layout.activity_game_result:
                return new GameResultBinding(root);
            case R.layout.activity_game_today_rank:
                return new GameTodayRankBinding(root);
            // Fall-through: both labels reach the same return, so either layout gives
            // ItemGameRankBinding.
            case R.layout.layout_game_rank_item:
            case R.layout.item_game_today_rank:
                return new ItemGameRankBinding(root);
            case R.layout.activity_game_words_list:
                return new GameWordsListBinding(root);
            case R.layout.item_game_words:
                return new ItemGameWordsBinding(root);
            case R.layout.activity_game_wrong_book_layout:
                return new GameWrongBookBinding(root);
            case R.layout.acty_login_layout:
                return new ActyLoginLayoutBinding(root);
            // acty_register_layout and acty_find_pwd_layout get the short names RegisterBinding
            // and FindPwdBinding, while acty_login_layout keeps the ActyLoginLayoutBinding form.
            // The names follow no single rule.
            case R.layout.acty_register_layout:
                return new RegisterBinding(root);
            case R.layout.acty_find_pwd_layout:
                return new FindPwdBinding(root);
            case R.layout.acty_account_layout:
                return new ActyAccountLayoutBinding(root);
            case R.layout.acty_rename_nickname_layout:
                return new RenameNickNameBinding(root);
            case R.layout.frag_user_center_layout:
                return new FragUserCenterLayoutBinding(root);
            case R.layout.acty_webview_layout:
                return new ActyWebviewLayoutBinding(root);
            case R.layout.acty_storage_location_layout:
                return new ActyStorageLocationLayoutBinding(root);
            case R.layout.acty_student_card_layout:
                return new StudentCardBinding(root);
            case R.layout.acty_student_record_layout:
                return new StudentRecordBinding(root);
            case R.layout.acty_student_school_layout:
                return new ActyStudentSchoolLayoutBinding(root);
            // Three layouts fall through to one StudentCardStepBinding. The binding's type alone
            // does not tell which of the three layouts it wraps.
            case R.layout.fragment_vip_create_studentcard_basic_info:
            case R.layout.fragment_vip_create_studentcard_school:
            case R.layout.fragment_vip_create_studentcard_target:
                return new StudentCardStepBinding(root);
            case R.layout.activity_main:
                return new MainActivityBinding(root);
            case R.layout.acty_splash:
                return new SplashBinding(root);
            case R.layout.frag_mycourse_layout:
                return new FragmentMyCourseBinding(root);
            case R.layout.layout_my_course_list_header:
                return new MyCourseListHeaderBinding(root);
            case R.layout.item_my_course:
                return new ItemMyCourseBinding(root);
            case R.layout.layout_daylesson:
                return new LayoutDaylessonBinding(root);
            case R.layout.dialog_daylesson_help:
                return new DialogDaylessonHelpBinding(root);
            case R.layout.item_calendar_day:
                return new ItemCalendarDayBinding(root);
            case R.layout.item_day_lesson:
                return new ItemDayLessonBinding(root);
            case R.layout.layout_acty_feed_back:
                return new FeedBackBinding(root);
            // Popup and dialog layouts are mapped here as well as screens. Any layout id passed in
            // without a case, whatever it is shown in, reaches the default branch and throws.
            case R.layout.layout_popup_upload_progress:
                return new PopupProgressBinding(root);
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
            case R.layout.acty_download_manager_layout:
                return new DownloadManagerBinding(root);
            case R.layout.frag_download_complete_layout:
                return new DownloadCompleteBinding(root);
            case R.layout.item_data_pack:
                return new ItemDataPackBinding(root);
            case R.layout.acty_fragment_layout:
                return new ActyFragmentLayoutBinding(root);
            case R.layout.acty_part_layout:
                return new PartLayoutBinding(root);
            case R.layout.acty_media_mp3_layout:
                return new MediaMp3Binding(root);
            case R.layout.acty_media_pdf_layout:
                return new ActyMediaPdfLayoutBinding(root);
            // frag_live_lesson is bound as SellLessonFragmentBinding, another pair whose names do
            // not match.
            case R.layout.frag_live_lesson:
                return new SellLessonFragmentBinding(root);
            case R.layout.layout_teacher_info:
                return new TeacherInfoBinding(root);
            case R.layout.acty_comment_layout:
                return new CommentBinding(root);
            case R.layout.frag_sell_lesson_comment_list_item_layout:
                return new SellLessonCommentItemBinding(root);
            case R.layout.layout_detail_lesson_comment_item:
                return new LessonCommentItemBinding(root);
            case R.layout.layout_detail_lesson_mycomment_item:
                return new MyCommentItemBinding(root);
            case R.layout.acty_free_subscribe_layout:
                return new FreeSubscribeBinding(root);
            case R.layout.frag_send_address_layout:
                return new AddressFragmentBinding(root);
            case R.layout.acty_buy_lesson_layout:
                return new BuyLessonBinding(root);
            case R.layout.frag_pay_lesson_layout:
                return new PayLessonBinding(root);
            case R.layout.acty_express_manager_layout:
                return new ExpressManagerBinding(root);
            // frag_common_layout gets an anonymous ViewDataBinding subclass with an empty body.
            // The caller receives a binding typed only as ViewDataBinding, with no layout-specific
            // view fields, and casting it to any named binding class fails with
            // ClassCastException.
            case R.layout.frag_common_layout:
                return new ViewDataBinding(root) {
                };
            default:
                // getResourceName turns the id into a package:type/name string for the message. If
                // the id is not a resource at all, getResourceName throws
                // Resources.NotFoundException before this exception is built.
                throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
        }
    }
}
