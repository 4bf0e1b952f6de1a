/*
 * Holds a vote's title, type, limit, end time and answer as strings, with a nested class pairing
 * an option id with its text.
 */
package com.dalratix.motorke.home.model;

import java.io.Serializable;

/**
 * 投票
 */
public class VoteBean implements Serializable {

    public String tp_title;
    public String tp_type;
    public String tp_limit;
    public String tp_end_time;
    public String tp_answer;

    public static class VoteItem{

        public String id;
        public String option;

    }
}
