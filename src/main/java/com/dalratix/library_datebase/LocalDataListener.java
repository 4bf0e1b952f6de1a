/*
 * Callback that hands one result of type T to success.
 */
package com.dalratix.library_datebase;

public interface LocalDataListener<T> {
    void success(T t);
}
