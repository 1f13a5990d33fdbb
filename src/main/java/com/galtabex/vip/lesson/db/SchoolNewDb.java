package com.galtabex.vip.lesson.db;

/**
 * A school as the server lists it: its name, its code and the code of its province.
 */
public class SchoolNewDb {

    private String name;
    private int code;
    /**
     * The province's code as a number, linking the school to its province.
     */
    private int provinceCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }
}
