package com.camera.bean;

/**
 * Process-wide holder of the logged-in user. getBean is null until a login reply sets it.
 */
public class User {
    private static final User instance = new User();
    private UserBean bean;

    public static User getInstance() {
        return instance;
    }

    public UserBean getBean() {
        return bean;
    }

    public void setBean(UserBean bean) {
        this.bean = bean;
    }
}
