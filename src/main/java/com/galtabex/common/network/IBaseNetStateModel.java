package com.galtabex.common.network;

/**
 * The device's network state.
 */
public interface IBaseNetStateModel {

    enum NET_STATE {NET_STATE_NONE, NET_STATE_WIFI, NET_STATE_MOBILE}

    NET_STATE getNetState();
}
