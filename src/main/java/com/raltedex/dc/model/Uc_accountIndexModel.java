/*
 * Extends BaseActModel with the account's tel string and a User_infoModel, both stored and
 * returned unchanged by plain getters and setters.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;
import com.raltedex.model.User_infoModel;

public class Uc_accountIndexModel extends BaseActModel {

    private String tel;

    private User_infoModel user_info;

    public User_infoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(User_infoModel user_info) {
        this.user_info = user_info;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

}
