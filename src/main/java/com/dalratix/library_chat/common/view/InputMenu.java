/*
 * Holds a menu title and its submenu entries; obtain returns a new empty instance.
 */
package com.dalratix.library_chat.common.view;

import java.util.List;

/**
 * 输入框菜单，包含一级菜单和二级菜单。
 */
public class InputMenu {

    public String title;

    public List<String> subMenuList;

    public static InputMenu obtain() {
        return new InputMenu();
    }
}
