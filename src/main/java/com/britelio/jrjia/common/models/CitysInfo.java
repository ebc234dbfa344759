/*
 * Wraps a list of CityInfo entries for the city lookup.
 */
package com.britelio.jrjia.common.models;

import com.britelio.jrjia.common.city.CityInfo;

import java.util.List;

/**
 * @desc 所属城市 Info
 */
public class CitysInfo {

    public List<CityInfo> citys;

}
