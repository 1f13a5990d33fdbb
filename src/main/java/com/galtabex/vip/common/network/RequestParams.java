/*
 * Each public builder lays out its query keys and values in pairs for params, which fills a new
 * HashMap per call and drops any pair whose value is null. A request therefore sends only the
 * fields it has. Numbers are turned into text with String.valueOf, so they are always sent, 0
 * included.
 */
package com.galtabex.vip.common.network;

import java.util.HashMap;
import java.util.Map;

/**
 * The query parameters of each request, one builder per request. A null value is left out.
 */
public class RequestParams {

    /**
     * An empty map: the config request carries no parameters of its own.
     */
    public static Map<String, String> configParams() {
        return params();
    }

    public static Map<String, String> buildModifyAddressParams(String orderNo, String contactTel, String realName,
            String address, int index, String provinceCode, String cityCode, String areaCode) {
        // index is always sent, while a null area code leaves out the areaCode key, as happens
        // when RegionData.getCodes gives no area for a city without areas.
        return params("orderNo", orderNo, "contactTel", contactTel, "realName", realName, "address", address,
                "index", String.valueOf(index), "provinceCode", provinceCode, "cityCode", cityCode, "areaCode", areaCode);
    }

    public static Map<String, String> buildPayOrderParams(String lessonId, String couponId, String userName,
            String phone, String address, String email, String remark, String channel, String payWay) {
        // With no coupon, couponId is null and the key is left out of the map.
        return params("lessonId", lessonId, "couponId", couponId, "userName", userName, "phone", phone,
                "address", address, "email", email, "remark", remark, "channel", channel, "payWay", payWay);
    }

    public static Map<String, String> buildPayCheckParams(String orderNo) {
        return params("orderNo", orderNo);
    }

    public static Map<String, String> vipLessonCacheParams(String courseId, String classId, int page) {
        // The page number is always present because String.valueOf never gives null.
        return params("courseId", courseId, "classId", classId, "page", String.valueOf(page));
    }

    public static Map<String, String> buildVipClassParams(String classId) {
        return params("classId", classId);
    }

    public static Map<String, String> getCommentListParams(String lessonId, String courseId, int page) {
        return params("lessonId", lessonId, "courseId", courseId, "page", String.valueOf(page));
    }

    public static Map<String, String> getAddCommentParams(String lessonId, String content) {
        return params("lessonId", lessonId, "content", content);
    }

    public static Map<String, String> courseParams(String classId, String courseId) {
        return params("classId", classId, "courseId", courseId);
    }

    public static Map<String, String> liveParams(String classId, String courseId, int page) {
        return params("classId", classId, "courseId", courseId, "page", String.valueOf(page));
    }

    public static Map<String, String> vipPlayBackList(String subjectId, String courseId) {
        return params("subjectId", subjectId, "courseId", courseId);
    }

    public static Map<String, String> smsCodeParams(String phone) {
        return params("phone", phone);
    }

    public static Map<String, String> registerParams(String phone, String code, String password) {
        return params("phone", phone, "code", code, "password", password);
    }

    public static Map<String, String> loginParams(String phone, String password) {
        return params("phone", phone, "password", password);
    }

    public static Map<String, String> nicknameParams(String nickname) {
        return params("nickname", nickname);
    }

    public static Map<String, String> buildSaveAddressParams(String realName, String provinceCode, String cityCode,
            String areaCode, String contactTel, String address, String delayTime) {
        // delayTime is passed as text as given; when it is null the key is left out.
        return params("realName", realName, "provinceCode", provinceCode, "cityCode", cityCode, "areaCode", areaCode,
                "contactTel", contactTel, "address", address, "delayTime", delayTime);
    }

    /** Key, value, key, value...; Retrofit refuses null values in a query map. */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        // The arguments must come in complete pairs: with an odd count, the last key's value index
        // is past the end and the access throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                // A key given twice keeps its later value.
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return params;
    }
}
