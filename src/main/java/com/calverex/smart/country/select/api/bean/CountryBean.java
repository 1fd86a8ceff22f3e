/*
 * A country of the country lists: its dial code, its names and its two-letter code.
 */
package com.calverex.smart.country.select.api.bean;

public class CountryBean {
    private String code;
    private String chinese;
    private String english;
    private String abbr;

    public CountryBean() {
    }

    public CountryBean(String code, String chinese, String english, String abbr) {
        this.code = code;
        this.chinese = chinese;
        this.english = english;
        this.abbr = abbr;
    }

    public String getCode() {
        return code;
    }

    public String getChinese() {
        return chinese;
    }

    public String getEnglish() {
        return english;
    }

    public String getAbbr() {
        return abbr;
    }
}
