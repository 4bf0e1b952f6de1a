/*
 * Plain mutable holder for one login_user row, with a nullable Long id and two string fields. The
 * no-argument constructor and setters allow in-place refilling, and the three-argument constructor
 * builds a full row in column order.
 */
package com.dalratix.library_datebase.model;

/**
 * A signed-in account (table "login_user").
 */
public class LoginUserEntity {

    private Long id;
    private String userId;
    private String token;

    public LoginUserEntity() {
    }

    public LoginUserEntity(Long id, String userId, String token) {
        this.id = id;
        this.userId = userId;
        this.token = token;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
