/*
 * Holds the parcel data of the user's orders as nested lists: the entity holds a list of orders,
 * and each order holds a list of parcels. The parcel type is Serializable so the list adapter can
 * put it in a Bundle when it opens the address editor. Its setters cover only the recipient and
 * address fields, which are what an address change alters.
 */
package com.galtabex.vip.express.bean;

import java.io.Serializable;
import java.util.List;

/** The user's paid orders that ship, each with its parcels. */
public class ExpressManagerEntity {
    /**
     * One entry per order; the presenter flattens these into a single parcel list.
     */
    public List<ExpressLst> lst;

    public static class ExpressLst {
        public List<Express> express;

        /** A parcel: the index-th of its order, where it goes and, once sent, its carrier and number. */
        public static class Express implements Serializable {
            /**
             * Province, city and area each keep a code beside the name; the list row shows only
             * the names.
             */
            private String orderNo, courseName, realName, contactTel, address, provinceCode, provinceName,
                    cityCode, cityName, areaCode, areaName, expressCompany, expressNo;
            /**
             * Together with the order number, this index names one parcel; the adapter matches on
             * both.
             */
            private int index;

            public String getOrderNo() { return orderNo; }
            public int getIndex() { return index; }
            public String getCourseName() { return courseName; }
            public String getExpressCompany() { return expressCompany; }
            public String getExpressNo() { return expressNo; }
            public String getRealName() { return realName; }
            public void setRealName(String realName) { this.realName = realName; }
            public String getContactTel() { return contactTel; }
            public void setContactTel(String contactTel) { this.contactTel = contactTel; }
            public String getAddress() { return address; }
            public void setAddress(String address) { this.address = address; }
            public String getProvinceCode() { return provinceCode; }
            public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
            public String getProvinceName() { return provinceName; }
            public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
            public String getCityCode() { return cityCode; }
            public void setCityCode(String cityCode) { this.cityCode = cityCode; }
            public String getCityName() { return cityName; }
            public void setCityName(String cityName) { this.cityName = cityName; }
            public String getAreaCode() { return areaCode; }
            public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
            public String getAreaName() { return areaName; }
            public void setAreaName(String areaName) { this.areaName = areaName; }
        }
    }
}
