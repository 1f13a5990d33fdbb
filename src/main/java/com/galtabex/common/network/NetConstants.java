package com.galtabex.common.network;

/**
 * The network layer's constants; none is read yet.
 */
public interface NetConstants {
}
