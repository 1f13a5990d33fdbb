/*
 * Drives the home list. The base list presenter pages through the courses on sale via
 * createPageCall and fills a SellCourseAdapter, and this class adds two header parts. reload
 * fetches the list and the header picture together, and keeps the picture's data in header so a
 * later tap can open its page in a web screen. getHeaderBinding builds the category entries once
 * from the config, and each entry opens the category screen that its target picks. onUnlogin signs
 * the user out and loads everything again.
 */
package com.galtabex.vip.home.presenter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.exitedcode.superadapter.databinding.DataBindingAdapter;
import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.R;
import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.category.ui.AbsCategoryActivity;
import com.galtabex.vip.category.ui.BaseCategoryActivity;
import com.galtabex.vip.category.ui.DemosCategoryActivity;
import com.galtabex.vip.category.ui.TalksCategoryActivity;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.model.ConfigModel;
import com.galtabex.vip.common.model.bean.CategoryConfig;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.common.ui.WebViewActivity;
import com.galtabex.vip.databinding.HomeListHeaderBinding;
import com.galtabex.vip.home.model.bean.HomeHeader;
import com.galtabex.vip.home.ui.HomeFragment;
import com.galtabex.vip.home.ui.adapter.SellCourseAdapter;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellCourse;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellCourseEntity;
import com.galtabex.vip.push.model.ActionExtraHelper;
import com.galtabex.vip.push.model.bean.ActionCategoryExtra;

import retrofit2.Call;

/**
 * The home page: the courses on sale page by page, the course categories at the top of the list
 * (each opens its category screen) and the picture above it (a tap opens its page).
 */
public class HomePresenter extends ListPresenter<SellCourse, SellCourseEntity> {

    /**
     * Kept as the concrete fragment so that getActivity and the header picture calls can be made
     * on it.
     */
    private final HomeFragment view;
    /**
     * Built on the first getHeaderBinding call and then reused, so the category entries are added
     * only once.
     */
    private HomeListHeaderBinding headerBinding;
    /**
     * Holds the header from the last successful reload. It stays null until the first success and
     * becomes null again when the server sends none. onHeaderImageClick reads its title and url.
     */
    private HomeHeader header;

    public HomePresenter(HomeFragment view) {
        super(view);
        this.view = view;
    }

    @Override
    protected Call<BaseApi<SellCourseEntity>> createPageCall(int page) {
        // The page number goes unchanged into the home courses call; the base list presenter
        // decides which page to ask for.
        return SuperRetrofit.getApiService().getHomeCourses(page);
    }

    @Override
    protected DataBindingAdapter<SellCourse> createAdapter() {
        return new SellCourseAdapter(view.getActivity());
    }

    @Override
    public void reload() {
        super.reload();
        // The header request runs alongside the list reload. A failure or a null body hides the
        // picture.
        SuperRetrofit.request(SuperRetrofit.getApiService().getHomeHeader(), this, new SuperRetrofit.Callback<HomeHeader>() {
            @Override
            public void onSuccess(HomeHeader data) {
                // Assigned before the null check, so a missing header also drops the one kept from
                // an earlier load.
                header = data;
                if (data == null) {
                    view.hideHeaderImage();
                } else {
                    view.showHeaderImage(data.pic);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideHeaderImage();
            }
        });
    }

    /** The list's header: one entry per course category of the config. */
    public HomeListHeaderBinding getHeaderBinding() {
        if (headerBinding == null) {
            LayoutInflater inflater = LayoutInflater.from(view.getActivity());
            // Inflated with no parent and not attached, so the root is not added to any view here.
            headerBinding = DataBindingUtil.inflate(inflater, R.layout.layout_home_list_header, null, false);
            // Makes one TextView per category, in config order. Each entry is inflated against the
            // grid to get its layout params, then added by hand below. The final loop variable
            // lets each listener open its own category.
            for (final CategoryConfig.Category category : new ConfigModel().getCategoryConfig().getList()) {
                TextView entry = (TextView) inflater.inflate(R.layout.item_home_category, headerBinding.categoryGrid, false);
                entry.setText(category.name);
                entry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCategory(category.target);
                    }
                });
                headerBinding.categoryGrid.addView(entry);
            }
        }
        return headerBinding;
    }

    private void openCategory(String target) {
        // The target picks the screen: DEMOS opens DemosCategoryActivity, TALKS opens
        // TalksCategoryActivity, and any other value opens BaseCategoryActivity. Because equals is
        // called on the constant, a null target also falls to the base screen. The target is
        // passed along in the extras as well.
        Class<?> screen = AbsCategoryActivity.DEMOS.equals(target) ? DemosCategoryActivity.class
                : AbsCategoryActivity.TALKS.equals(target) ? TalksCategoryActivity.class : BaseCategoryActivity.class;
        ActivityNavigator.startActivity(view.getActivity(), screen, ActionExtraHelper.toBundle(new ActionCategoryExtra(target)));
    }

    public void onHeaderImageClick() {
        Bundle bundle = new Bundle();
        // Reads header, so a reload must already have stored one.
        bundle.putString("title", header.title);
        bundle.putString("url", header.url);
        ActivityNavigator.startActivity(view.getActivity(), WebViewActivity.class, bundle);
    }

    /** The server no longer knows the signed-in user: sign out and load the list again. */
    public void onUnlogin() {
        // Logs out, then notifies listeners, then calls reload so the list and header are fetched
        // again as a signed-out user.
        AccountManager.getInstance().logout();
        AccountManager.getInstance().notifyLogout();
        reload();
    }
}
