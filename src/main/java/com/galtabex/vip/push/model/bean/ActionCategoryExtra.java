package com.galtabex.vip.push.model.bean;

/**
 * The extra of an action that opens a course category: its target key (kaoyan, cet, ...).
 */
public class ActionCategoryExtra {

    /**
     * Gson matches this by field name when it reads the JSON, so renaming it loses the value.
     */
    private String target;

    public ActionCategoryExtra(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
