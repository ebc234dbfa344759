/*
 * Maps rows of the xUtils table cityinfo to a record with an integer id key plus province, city
 * and bank id strings.
 */
package com.britelio.jrjia.common.city;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "cityinfo")
public class CityInfo {
    @Column(name = "id", isId = true)
    public int cityId;

    @Column(name = "province")
    public String province;

    @Column(name = "city")
    public String city;

    @Column(name = "bankid")
    public String bankId;
}
