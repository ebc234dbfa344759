/*
 * Maps rows of the xUtils database table bankinfo to a record with an integer id key, a name, two
 * code strings and a boolean flag.
 */
package com.britelio.jrjia.common.city;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "bankinfo")
public class BankInfo {
    @Column(name = "id", isId = true)
    public int bankId;

    @Column(name = "name")
    public String name;

    @Column(name = "code_lian")
    public String lianCode;

    @Column(name = "code_std")
    public String stdCode;

    @Column(name = "flag")
    public boolean flag;
}
