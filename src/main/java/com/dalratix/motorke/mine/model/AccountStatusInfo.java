/*
 * Holds two int account flags, pwd and bindwx, read through getters only.
 */
package com.dalratix.motorke.mine.model;

public class AccountStatusInfo {

    private int pwd;
    private int bindwx;

    public int getPwd() {
        return pwd;
    }

    public int getBindwx() {
        return bindwx;
    }
}
