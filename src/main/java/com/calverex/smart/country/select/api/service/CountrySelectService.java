/*
 * The country select module's service, found by this class's name.
 */
package com.calverex.smart.country.select.api.service;

import com.calverex.smart.api.service.MicroService;

public abstract class CountrySelectService extends MicroService implements ICountrySelectService {
}
