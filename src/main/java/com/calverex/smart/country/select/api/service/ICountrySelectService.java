/*
 * The country select module's countries.
 */
package com.calverex.smart.country.select.api.service;

import com.calverex.smart.country.select.api.bean.CountryBean;

import java.util.List;

public interface ICountrySelectService {
    List<CountryBean> getCountryBeans();
}
