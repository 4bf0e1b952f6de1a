/*
 * Wraps a single int type, which stays 0 when the no-argument constructor is used.
 */
package com.dalratix.motorke.home.model;

/**
 * 话题保存
 */
public class TopicBean {

    public int type;

    public TopicBean(){}

    public TopicBean(int type){
        this.type = type;
    }
}
