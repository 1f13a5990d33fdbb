/*
 * Holds one course on sale: its id and goods number, text, three pictures, price and quota counts,
 * sale and course time spans, teacher data, lesson count and several Integer flags. Every value is
 * a nullable boxed type or String with a plain getter and setter, and no setter checks its input.
 * The fields are protected, so SellLessonInfo in this package reads and writes them directly.
 * toString prints every field, including wsType.
 */
package com.galtabex.vip.lesson.lessondetail.model.bean;

import java.io.Serializable;

/**
 * Every field here is a String, Integer or Long, and each of those is serializable, so the whole
 * object serializes without custom handling.
 */
public class SellCourse implements Serializable {
    /**
     * This is stored as text, but SellLessonInfo.getBackground runs it through Integer.parseInt.
     * It must therefore hold a decimal integer whenever that method reaches its comparison.
     */
    protected String courseId;
    protected String goodsNo;
    protected String intro;
    protected String title;
    /**
     * SellLessonInfo.setSellCourse copies these fields by hand from another instance. A field
     * added here stays uncopied there until it is also added to that method.
     */
    protected String picSquare;
    protected String pic;
    protected String picLarge;
    protected Integer price;
    protected Integer quota;
    protected Integer usedQuota;
    protected Long sellStart;
    protected Long sellEnd;
    protected Long courseBegin;
    protected Long courseFinish;
    protected String teacherName;
    protected String teacherIds;
    protected Integer lessonCount;
    protected Integer needAddress;
    protected Integer reserveType;
    protected String vipUrl;

    /**
     * These accessors work on wsType, which is declared after them. Declaration order does not
     * limit access from methods in the same class.
     */
    public Integer getWsType() {
        return wsType;
    }

    public void setWsType(Integer wsType) {
        this.wsType = wsType;
    }

    protected Integer wsType;

    /**
     * SellLessonInfo overrides this pair, but its versions still read and write this same
     * protected field.
     */
    public Integer getReserveType() {
        return reserveType;
    }

    public void setReserveType(Integer reserveType) {
        this.reserveType = reserveType;
    }

    public String getIntro() {
        return intro;
    }



    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicSquare() {
        return picSquare;
    }

    public void setPicSquare(String picSquare) {
        this.picSquare = picSquare;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicLarge() {
        return picLarge;
    }

    public void setPicLarge(String picLarge) {
        this.picLarge = picLarge;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getQuota() {
        return quota;
    }

    public void setQuota(Integer quota) {
        this.quota = quota;
    }

    public Integer getUsedQuota() {
        return usedQuota;
    }

    public void setUsedQuota(Integer usedQuota) {
        this.usedQuota = usedQuota;
    }

    public Long getSellStart() {
        return sellStart;
    }

    public void setSellStart(Long sellStart) {
        this.sellStart = sellStart;
    }

    public Long getSellEnd() {
        return sellEnd;
    }

    public void setSellEnd(Long sellEnd) {
        this.sellEnd = sellEnd;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public Long getCourseBegin() {
        return courseBegin;
    }

    public void setCourseBegin(Long courseBegin) {
        this.courseBegin = courseBegin;
    }

    public Long getCourseFinish() {
        return courseFinish;
    }

    public void setCourseFinish(Long courseFinish) {
        this.courseFinish = courseFinish;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherIds() {
        return teacherIds;
    }

    public void setTeacherIds(String teacherIds) {
        this.teacherIds = teacherIds;
    }

    public Integer getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(Integer lessonCount) {
        this.lessonCount = lessonCount;
    }

    public Integer getNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(Integer needAddress) {
        this.needAddress = needAddress;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    /**
     * String fields are wrapped in single quotes and numbers are printed bare. A null value of
     * either kind prints as null.
     */
    @Override
    public String toString() {
        return "SellCourse{" +
                "courseId='" + courseId + '\'' +
                ", goodsNo='" + goodsNo + '\'' +
                ", intro='" + intro + '\'' +
                ", title='" + title + '\'' +
                ", picSquare='" + picSquare + '\'' +
                ", pic='" + pic + '\'' +
                ", picLarge='" + picLarge + '\'' +
                ", price=" + price +
                ", quota=" + quota +
                ", usedQuota=" + usedQuota +
                ", sellStart=" + sellStart +
                ", sellEnd=" + sellEnd +
                ", courseBegin=" + courseBegin +
                ", courseFinish=" + courseFinish +
                ", teacherName='" + teacherName + '\'' +
                ", teacherIds='" + teacherIds + '\'' +
                ", lessonCount=" + lessonCount +
                ", needAddress=" + needAddress +
                ", reserveType=" + reserveType +
                ", vipUrl='" + vipUrl + '\'' +
                ", wsType="+wsType+
                '}';
    }
}
