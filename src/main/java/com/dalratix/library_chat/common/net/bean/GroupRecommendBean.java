/*
 * Carries two lists of group entries, one named for location and one general; both stay null until
 * set, so readers must null-check before iterating.
 */
package com.dalratix.library_chat.common.net.bean;

import com.dalratix.library_chat.bean.GroupMessage;

import java.util.List;

public class GroupRecommendBean {
    private List<GroupMessage> randListFromLocation;
    private List<GroupMessage> randList;

    public List<GroupMessage> getRandListFromLocation() {
        return randListFromLocation;
    }

    public void setRandListFromLocation(List<GroupMessage> randListFromLocation) {
        this.randListFromLocation = randListFromLocation;
    }

    public List<GroupMessage> getRandList() {
        return randList;
    }

    public void setRandList(List<GroupMessage> randList) {
        this.randList = randList;
    }
}
