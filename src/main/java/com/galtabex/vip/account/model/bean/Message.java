package com.galtabex.vip.account.model.bean;

/**
 * The data of an answer that says only whether it worked: its envelope carries the code and the
 * message.
 */
public class Message {
}
