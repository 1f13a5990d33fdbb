package com.galtabex.vip.account.model.bean;

/**
 * The signed-in user as the server answers a sign-in or a user-info request.
 */
public class User {
    public String uid;
    public String token;
    public String nickname;
    public String phone;
    public boolean noPassword;
}
