/*
 * Outcome of one upload: the key it was stored under, or the error text.
 */
package com.dalratix.qiniu;

public interface QinIuUpLoadListener {

    void upLoadSuccess(String key);

    void upLoadFail(String errorMessage);
}
