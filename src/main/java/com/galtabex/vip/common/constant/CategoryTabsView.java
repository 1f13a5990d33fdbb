package com.galtabex.vip.common.constant;

/**
 * A screen or presenter that works with the course category tabs.
 */
public interface CategoryTabsView {
}
