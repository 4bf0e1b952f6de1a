/*
 * Holds a type string with a list of user entries, and the nested entry class is also Serializable
 * so the whole list serializes with it.
 */
package com.dalratix.motorke.home.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectAltBean implements Serializable {

    public String type;
    public ArrayList<UserInfo> infos;

    public static class UserInfo implements Serializable {
        public String id;
        public String image;
        public String title;
        public String sign;
    }


}
