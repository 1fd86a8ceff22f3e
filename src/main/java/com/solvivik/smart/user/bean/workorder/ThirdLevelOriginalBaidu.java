/*
 * Holds the province, city and county tree for a three-level address picker: a list of Province,
 * each with a list of City, each with a list of County, every level carrying a name and an int
 * code. All three list setters copy into a list the object already owns, so the reference a getter
 * returns never changes and null or empty input just clears it. Province, City and County are
 * inner classes, so creating one needs an enclosing instance, as in outer.new Province(name,
 * code).
 */
package com.solvivik.smart.user.bean.workorder;

import java.util.ArrayList;
import java.util.List;

/**
 * description：百度获取的三级联动数据对应的model---原始的数据
 */

public class ThirdLevelOriginalBaidu {


    /**
     * county : [{"countyCode":"230102","countyName":"道里区"},{"countyCode":"230103","countyName":"南岗区"},{"countyCode":"230104","countyName":"道外区"},{"countyCode":"230108","countyName":"平房区"},{"countyCode":"230109","countyName":"松北区"},{"countyCode":"230110","countyName":"香坊区"},{"countyCode":"230111","countyName":"呼兰区"},{"countyCode":"230112","countyName":"阿城区"},{"countyCode":"230113","countyName":"双城区"},{"countyCode":"230123","countyName":"依兰县"},{"countyCode":"230124","countyName":"方正县"},{"countyCode":"230125","countyName":"宾县"},{"countyCode":"230126","countyName":"巴彦县"},{"countyCode":"230127","countyName":"木兰县"},{"countyCode":"230128","countyName":"通河县"},{"countyCode":"230129","countyName":"延寿县"},{"countyCode":"230182","countyName":"双城市"},{"countyCode":"230183","countyName":"尚志市"},{"countyCode":"230184","countyName":"五常市"}]
     * cityCode : 230100
     * cityName : 哈尔滨市
     */

    private List<Province>  provinces = new ArrayList<Province>();

    public ThirdLevelOriginalBaidu(){

    }

    /**
     * Returns the live list, so adding to it changes this object directly.
     */
    public List<Province> getProvinces() {
        return provinces;
    }

    /**
     * Clears first, then copies; passing the very list getProvinces returned would empty it before
     * addAll reads it, leaving no provinces.
     */
    public void setProvinces(List<Province> provinces) {
        this.provinces.clear();
        if( provinces!=null && provinces.size()>0){
            this.provinces.addAll(provinces);
        }
    }

    /**
     * One province: the name defaults to "", the code to 0, and the cities to an empty list that
     * setCities refills in place.
     */
    public class Province{

        private String      provinceName    = "";
        private int         provinceCode    = 0;
        private List<City>  cities          = new ArrayList<City>();

        /**
         * Chains to the three-argument form with null cities, which setCities turns into an empty
         * list.
         */
        public Province(){
            this("",0,null);
        }

        public Province(String provinceName,int provinceCode){
            this(provinceName,provinceCode,null);
        }

        public Province(String provinceName,int provinceCode,List<City> cities){
            super();
            setProvinceName(provinceName);
            setProvinceCode(provinceCode);
            setCities(cities);
        }

        public List<City> getCities() {
            return cities;
        }

        public int getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        /**
         * Same copy-in-place rule as setProvinces: null or size 0 leaves the list empty, otherwise
         * the list is cleared and the given cities appended, so a list of 2 cities yields exactly
         * those 2.
         */
        public void setCities(List<City> cities) {
            this.cities.clear();
            if( cities!=null && cities.size()>0){
                this.cities.addAll(cities);
            }
        }

        public void setProvinceCode(int provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }


    }

    /**
     * One city under a Province: an int code, a name, and a county list owned by this object and
     * refilled by setCounties.
     */
    public class City {


        /**
         * cityCode : 230100
         * cityName : 哈尔滨市
         * counties : [{"countyCode":"230102","countyName":"道里区"},{"countyCode":"230103","countyName":"南岗区"},{"countyCode":"230104","countyName":"道外区"},{"countyCode":"230108","countyName":"平房区"},{"countyCode":"230109","countyName":"松北区"},{"countyCode":"230110","countyName":"香坊区"},{"countyCode":"230111","countyName":"呼兰区"},{"countyCode":"230112","countyName":"阿城区"},{"countyCode":"230113","countyName":"双城区"},{"countyCode":"230123","countyName":"依兰县"},{"countyCode":"230124","countyName":"方正县"},{"countyCode":"230125","countyName":"宾县"},{"countyCode":"230126","countyName":"巴彦县"},{"countyCode":"230127","countyName":"木兰县"},{"countyCode":"230128","countyName":"通河县"},{"countyCode":"230129","countyName":"延寿县"},{"countyCode":"230182","countyName":"双城市"},{"countyCode":"230183","countyName":"尚志市"},{"countyCode":"230184","countyName":"五常市"}]
         */

        private int     cityCode    = 0;
        private String  cityName    = "";
        private List<County>    counties    = new ArrayList<County>();

        /**
         * The argument order is name, then code; this passes an empty name and code 0, and the
         * county list ends up empty.
         */
        public City(){
            this("",0);
        }

        public City(String cityName,int cityCode){
            this(cityName,cityCode,null);
        }

        public City(String cityName,int cityCode,List<County> counties){
            super();
            setCityName(cityName);
            setCityCode(cityCode);
            setCounties(counties);
        }

        public int getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public List<County> getCounties() {
            return counties;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Clears, then copies in place like the other list setters; null or an empty list leaves
         * the city with no counties.
         */
        public void setCounties(List<County> counties) {
            this.counties.clear();
            if( counties!=null && counties.size()>0){
                this.counties.addAll(counties);
            }
        }
    }

    /**
     * Leaf of the tree: a county name and int code, with no children and no no-argument
     * constructor.
     */
    public class County{
        /**
         * countyCode : 230102
         * countyName : 道里区
         */

        private String  countyName  = "";
        private int     countyCode  = 0;

        /**
         * Both values come only from these arguments, and the "" and 0 initializers are
         * overwritten at once.
         */
        public County(String countyName,int countyCode){
            super();
            setCountyName(countyName);
            setCountyCode(countyCode);
        }

        public int getCountyCode() {
            return countyCode;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyCode(int countyCode) {
            this.countyCode = countyCode;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }
    }
}
