/*
 * Makes one SectionEntity list item that is either a section header carrying headerStr or a row
 * carrying a CountryBean, fixed by which constructor is used; a section entity of the picker's
 * section adapter as well.
 */
package com.example.setting.bean;

public class CountryHeadHelp implements SectionEntity, com.chad.library.adapter.base.entity.SectionEntity {

    private CountryBean countryBean;
    private String headerStr;
    private boolean isHeader=false;
    public CountryHeadHelp(boolean isHeader, String headerStr) {
        this.headerStr = headerStr;
        this.isHeader = isHeader;
    }

    public CountryBean getCountryBean() {
        return countryBean;
    }

    public String getHeaderStr() {
        return headerStr;
    }

    @Override
    public int getItemType() {
        // Header items report type -99 and country rows -100.
        return isHeader?-99:-100;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setCountryBean(CountryBean countryBean) {
        this.countryBean = countryBean;
    }

    /**
     * Leaves isHeader false, so this is always a row.
     */
    public CountryHeadHelp(CountryBean countryBean) {

        this.countryBean = countryBean;
    }
}
