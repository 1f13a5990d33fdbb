/*
 * Extends SellCourse with purchase and reservation data: an order number, time values, group
 * strings, card, exam and period values, an optional delivery record, and a list of CourseTypeItem
 * entries. setSellCourse fills the inherited fields from a plain SellCourse and leaves this
 * class's own fields alone. hasType, hasCurrType and getBackground work together to choose a
 * button drawable for each courseGroup entry. The entry whose course id matches this course gets
 * the yellow button.
 */
package com.galtabex.vip.lesson.lessondetail.model.bean;

import com.galtabex.vip.R;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance with a non-null preAddress depends on PreAddress also implementing
 * Serializable, which it does.
 */
public class SellLessonInfo extends SellCourse implements Serializable {

    public static final String TAG = "SellLessonInfo";

    /**
     * Fields here are public and also have accessors, so a direct write and a setter call change
     * the same value.
     */
    public String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Long getStime() {
        return stime;
    }

    public void setStime(Long stime) {
        this.stime = stime;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * The override still uses the inherited reserveType field, so reads through SellCourse or
     * SellLessonInfo see one value.
     */
    @Override
    public Integer getReserveType() {
        return reserveType;
    }

    @Override
    public void setReserveType(Integer reserveType) {
        this.reserveType = reserveType;
    }

    public String getReserveQQGroup() {
        return reserveQQGroup;
    }

    public void setReserveQQGroup(String reserveQQGroup) {
        this.reserveQQGroup = reserveQQGroup;
    }

    public Integer getNeedCard() {
        return needCard;
    }

    public void setNeedCard(Integer needCard) {
        this.needCard = needCard;
    }

    public Integer getIsCreateCard() {
        return isCreateCard;
    }

    public void setIsCreateCard(Integer isCreateCard) {
        this.isCreateCard = isCreateCard;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(Long delayTime) {
        this.delayTime = delayTime;
    }

    public Integer getHasReserved() {
        return hasReserved;
    }

    public void setHasReserved(Integer hasReserved) {
        this.hasReserved = hasReserved;
    }

    /**
     * Reads c's protected fields directly, which works because both classes share a package. c
     * must not be null. picSquare, reserveType, vipUrl and wsType are not copied and keep this
     * object's current values.
     */
    public void setSellCourse(SellCourse c) {
        this.courseId = c.courseId;
        this.goodsNo = c.goodsNo;
        this.intro = c.intro;
        this.title = c.title;
        this.pic = c.pic;
        this.picLarge = c.picLarge;
        this.price = c.price;
        this.quota = c.quota;
        this.usedQuota = c.usedQuota;
        this.sellStart = c.sellStart;
        this.sellEnd = c.sellEnd;
        this.courseBegin = c.courseBegin;
        this.courseFinish = c.courseFinish;
        this.teacherName = c.teacherName;
        this.teacherIds = c.teacherIds;
        this.lessonCount = c.lessonCount;
        this.needAddress = c.needAddress;
    }

    public Integer type;

    public Long stime;

    public Long expirationDate;

    public String qqGroup;

    public String reserveQQGroup;

    public Integer needCard;

    public Integer isCreateCard;

    public Integer period;

    public Integer hasReserved;

    /**
     * This may be null or empty. hasType checks both cases before getBackground or hasCurrType
     * index into the list.
     */
    public List<CourseTypeItem> courseGroup;

    public Long delayTime;

    public Integer hasExam;

    public String replicaName;

    public String replicaURI;

    public PreAddress preAddress;

    public boolean hasType() {
        return courseGroup != null && !courseGroup.isEmpty();
    }

    /**
     * With courseId "12" and group items whose ids are 10 and 12, index 1 gives yellow, index 0
     * gives gray, and index 2 gives gray because it is past the list size. A null or empty list
     * also gives gray. Whenever the list reaches the index, courseId must parse as an int, or
     * parseInt throws.
     */
    public int getBackground (int index) {
        if (hasCurrType(index)) {
            if (courseGroup.get(index).getCourseId() == Integer.parseInt(this.getCourseId())) {
                return R.drawable.course_type_yellow_button;
            } else {
                return R.drawable.course_type_gray_button;
            }

        } else {
            return  R.drawable.course_type_gray_button;
        }
    }

    /**
     * True when the list is non-empty and its size is greater than index; for a list of three,
     * indexes up to 2 pass.
     */
    public boolean hasCurrType(int index) {
        return  hasType() && courseGroup.size() > index ;
    }

    public List<CourseTypeItem> getCourseGroup() {
        return courseGroup;
    }

    public void setCourseGroup(List<CourseTypeItem> courseGroup) {
        this.courseGroup = courseGroup;
    }

    public String getReplicaName() {
        return replicaName;
    }

    public void setReplicaName(String replicaName) {
        this.replicaName = replicaName;
    }

    public String getReplicaURI() {
        return replicaURI;
    }

    public void setReplicaURI(String replicaURI) {
        this.replicaURI = replicaURI;
    }

    /**
     * Prints only the fields declared in this class, not the inherited SellCourse ones. preAddress
     * is printed through its own toString.
     */
    @Override
    public String toString() {
        return "SellLessonInfo{" +
                "orderNo='" + orderNo + '\'' +
                ", stime=" + stime +
                ", expirationDate=" + expirationDate +
                ", qqGroup='" + qqGroup + '\'' +
                ", type=" + type +
                ", reserveQQGroup='" + reserveQQGroup + '\'' +
                ", needCard=" + needCard +
                ", isCreateCard=" + isCreateCard +
                ", period=" + period +
                ", courseGroup=" + courseGroup +
                ", delayTime=" + delayTime +
                ", hasReserved=" + hasReserved +
                ", hasExam=" + hasExam +
                ", replicaName='" + replicaName + '\'' +
                ", preAddress="+preAddress+
                '}';
    }

    /**
     * A delivery record with public fields and no accessors. Its orderNo is a separate field from
     * the outer class's orderNo.
     */
    public static class PreAddress implements Serializable{

        public String address;

        public String areaCode;

        public String areaName;

        public String cityCode;

        public String cityName;

        public String provinceCode;

        public String provinceName;

        public String contactTel;

        public Long deliveryDate;

        public String expressCompany;

        public String expressNo;

        public Integer gender;

        public String orderNo;

        public Long id;

        public Integer index;

        public String realName;

        /**
         * Most text fields are quoted, but the three code fields print bare, as the numeric fields
         * do.
         */
        @Override
        public String toString() {
            return "PreAddress{" +
                    "address='" + address + '\'' +
                    ", areaCode=" + areaCode +
                    ", areaName='" + areaName + '\'' +
                    ", cityCode=" + cityCode +
                    ", cityName='" + cityName + '\'' +
                    ", provinceCode=" + provinceCode +
                    ", provinceName='" + provinceName + '\'' +
                    ", contactTel='" + contactTel + '\'' +
                    ", deliveryDate=" + deliveryDate +
                    ", expressCompany='" + expressCompany + '\'' +
                    ", expressNo='" + expressNo + '\'' +
                    ", gender=" + gender +
                    ", orderNo='" + orderNo + '\'' +
                    ", id=" + id +
                    ", index=" + index +
                    ", realName='" + realName + '\'' +
                    '}';
        }
    }

}
