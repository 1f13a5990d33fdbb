package com.galtabex.vip.common.constant;

/**
 * The server's answer codes of the account requests, and the user center's own values.
 */
public interface UserCenterConstants {
    /** A failed connection (no answer from the server). */
    int CODE_NETWORK_ERROR = -1;
    /**
     * Compile-time constants, so presenters can switch on them; they must match the server's
     * codes.
     */
    int CODE_VERIFY_CODE_ERROR = 40001;
    int CODE_PHONE_ERROR = 40002;
    int CODE_PHONE_REGISTERED = 40003;
    int CODE_NAME_TAKEN = 40004;
    int CODE_PICTURE_CODE_ERROR = 40005;
    int CODE_PASSWORD_ERROR = 40006;
    int CODE_PARAM_ERROR = 40007;

    /** The reg_from value of a login started from the user center. */
    String REG_FROM_USER_CENTER = "3";
}
