/*
 * One points record: a memo, a score kept as text, and a long createtime that IntegralAdapter
 * formats.
 */
package com.dalratix.motorke.mine.model;

public class IntegralBean {

    private String memo;
    private String score;
    private long createtime;

    public String getMemo() {
        return memo;
    }

    public String getScore() {
        return score;
    }

    public long getCreatetime() {
        return createtime;
    }
}
