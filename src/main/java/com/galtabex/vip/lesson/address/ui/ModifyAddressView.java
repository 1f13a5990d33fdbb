/*
 * Marker type for the address change screen; it declares nothing.
 */
package com.galtabex.vip.lesson.address.ui;

public interface ModifyAddressView {
}
