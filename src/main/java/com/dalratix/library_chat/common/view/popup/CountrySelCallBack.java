/*
 * One-method callback through which the popups hand back the user's choice.
 */
package com.dalratix.library_chat.common.view.popup;

public interface CountrySelCallBack<T> {
    void getCountry(T isSelect);

}
