/*
 * Gson target for the location-based group list. It is a single list of GroupMessage read from the
 * "list" key.
 */
package com.dalratix.library_chat.common.net.bean;

import com.dalratix.library_chat.bean.GroupMessage;
import java.util.List;

/**
 * Reply of /api/groups/listByLocation.
 */
public class CityGroupBean {
    private List<GroupMessage> list;

    public List<GroupMessage> getList() {
        return list;
    }
}
