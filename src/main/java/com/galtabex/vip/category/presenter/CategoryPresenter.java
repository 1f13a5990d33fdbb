package com.galtabex.vip.category.presenter;

import com.galtabex.vip.category.ui.AbsCategoryActivity;
import com.galtabex.vip.common.model.ConfigModel;
import com.galtabex.vip.common.model.bean.CategoryConfig;
import com.galtabex.vip.common.model.bean.Config;
import com.galtabex.vip.common.presenter.BasePresenter;

import java.util.List;

/**
 * The names a category screen shows, from the config.
 */
public class CategoryPresenter extends BasePresenter {

    private final ConfigModel configModel = new ConfigModel();

    public CategoryPresenter(AbsCategoryActivity view) {
        super(view);
    }

    /** The name of the category with the target key, or an empty one for an unknown key. */
    public String getCategoryTitle(String target) {
        // Scans the config's list on each call; the first match wins.
        for (CategoryConfig.Category category : configModel.getCategoryConfig().getList()) {
            // Throws if a configured category has no target; a null argument only misses.
            if (category.target.equals(target)) {
                return category.name;
            }
        }
        // Empty rather than null, so the result can be set as a title directly.
        return "";
    }

    public List<Config.WsTypesBean> getWsTypes() {
        return configModel.getWsTypes();
    }
}
