package com.galtabex.vip.common.model.bean;

import java.util.List;

/**
 * The course categories of the home page: eight entries, each a target key (kaoyan, cet, ...,
 * demos, talks) and its name.
 */
public class CategoryConfig {

    private List<Category> list;

    public List<Category> getList() {
        return list;
    }

    public static class Category {
        /**
         * A key, not text for the screen; name is what shows.
         */
        public String target;
        public String name;
    }
}
