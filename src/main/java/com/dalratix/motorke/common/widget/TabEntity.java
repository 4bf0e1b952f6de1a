/*
 * Immutable holder that the tab layout library reads through the CustomTabEntity getters: the
 * title text and two icon values, one for the selected state and one for the unselected.
 */
package com.dalratix.motorke.common.widget;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the bottom bar: title with selected and unselected icons.
 */
public class TabEntity implements CustomTabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
