/*
 * Groups three parts of one response: a nav object, a paged list of SecondHandCarList items, and a
 * plain list of CarReviewList items under next_nav. Each stays null until it is set.
 */
package com.dalratix.motorke.home.model;

import com.dalratix.motorke.common.model.BasePageList;

import java.util.List;

public class CategoryPostBean {

    private CategoryPostNav nav;
    private BasePageList<SecondHandCarList> list;
    private List<CarReviewList> next_nav;

    public CategoryPostNav getNav() {
        return nav;
    }

    public void setNav(CategoryPostNav nav) {
        this.nav = nav;
    }

    public BasePageList<SecondHandCarList> getList() {
        return list;
    }

    public void setList(BasePageList<SecondHandCarList> list) {
        this.list = list;
    }

    public List<CarReviewList> getNext_nav() {
        return next_nav;
    }

    public void setNext_nav(List<CarReviewList> next_nav) {
        this.next_nav = next_nav;
    }
}
