/*
 * Holds two lists of id and title pairs, category and new_old. CategoryBean and NewOldBean have
 * identical fields but are distinct static nested types, so a list of one cannot be passed where
 * the other is expected.
 */
package com.dalratix.motorke.home.model;

import java.util.List;

public class IdleBean {

    private List<CategoryBean> category;
    private List<NewOldBean> new_old;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<NewOldBean> getNew_old() {
        return new_old;
    }

    public static class CategoryBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class NewOldBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
