package com.galtabex.vip.category.ui;

/**
 * Which courses a category list holds: a kind (system, public, demos) and an exam type.
 */
public interface CategoryParams {

    /**
     * Sent with getType as the list's query on every page.
     */
    String getWsType();

    String getType();

    /** Whether the kind or the exam type is missing, so the list is narrowed by at most one. */
    boolean isInvalid();
}
