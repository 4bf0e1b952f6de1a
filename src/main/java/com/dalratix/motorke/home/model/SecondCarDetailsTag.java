/*
 * Serializable details that combine sale data (title, price, location, age, int mileage) with a
 * vote: answer_limit, has_toupiao, join_mem, end and a list of VotingOptionsList options.
 */
package com.dalratix.motorke.home.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SecondCarDetailsTag implements Serializable {

    private String title;
    private String price;
    private String province;
    private String city;
    private String age;
    private int mileage;
    private int answer_limit;
    private int has_toupiao;
    private String join_mem;
    private String end;
    /**
     * Declared as ArrayList rather than List, so the field type is itself Serializable;
     * VotingOptionsList is Serializable too, so the whole object can be serialized.
     */
    private ArrayList<VotingOptionsList> answer;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAge() {
        return age;
    }

    public int getMileage() {
        return mileage;
    }

    public int getAnswer_limit() {
        return answer_limit;
    }

    public int getHas_toupiao() {
        return has_toupiao;
    }

    public String getJoin_mem() {
        return join_mem;
    }

    public String getEnd() {
        return end;
    }

    public ArrayList<VotingOptionsList> getAnswer() {
        return answer;
    }
}
