package com.galtabex.vip.connect.ui;

/**
 * View of the contact page.
 */
public interface ConnectWeView {
}
