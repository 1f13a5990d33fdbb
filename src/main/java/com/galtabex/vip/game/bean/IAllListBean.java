/*
 * Lets a response object expose its main list, as GameTodayRankData does with top50.
 */
package com.galtabex.vip.game.bean;

import java.util.List;

public interface IAllListBean<D> {
    List<D> getListData();
}
