/*
 * Serializable lucky rate-boost summary with max rate, remaining count and per-mobile rates.
 */
package com.britelio.jrjia.common.models;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 幸运加息 Luck JavaBean
 */
public class LuckList implements Serializable {
    /**
     * Fixed ID keeps serialized forms compatible across builds.
     */
    private static final long serialVersionUID = -6615205173040736447L;
    public String incRateMax; //加息率最大值
    public long count; //目前剩余加息券数量

    //用户分享红包结构
    public List<LucklistEntity> list;

    /**
     * Static, so entries serialize without an enclosing LuckList.
     */
    public static class LucklistEntity implements Serializable {
        private static final long serialVersionUID = 2795614280067214403L;
        public double incRate;
        public String mobile;
    }

}
