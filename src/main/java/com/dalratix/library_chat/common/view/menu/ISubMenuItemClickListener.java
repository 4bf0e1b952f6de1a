/*
 * Callback that receives the id of a tapped sub-menu item.
 */
package com.dalratix.library_chat.common.view.menu;

public interface ISubMenuItemClickListener {
    void onClick(int itemId);
}
