/*
 * Extends BaseActModel with user-centre values: id, mobile, avatar, name, money and score text,
 * shop phone and ecv count. Each has a getter and a setter that store and return the value
 * unchanged. Only uid is an int; the count, score and money values are all held as Strings, and no
 * conversion or formatting happens in this class.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;

public class User_centerIndexModel extends BaseActModel {

    /** Spelt as the server's key. */
    private String user_moblie;

    private String user_avatar;

    private String user_name;

    private String user_money_format;

    private String shop_tel;

    /**
     * Held as text rather than a number even though it is a count, so arithmetic on it needs a
     * parse first.
     */
    private String ecv_count;

    private String user_score;

    /**
     * user_score and user_score_format are independent fields; neither setter updates the other,
     * unlike the total price pair in the order model.
     */
    private String user_score_format;

    /**
     * Defaults to 0 until setUid runs.
     */
    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * The accessors keep the same spelling as the field, so renaming them would break every caller
     * that uses these method names.
     */
    public String getUser_moblie() {
        return user_moblie;
    }

    public void setUser_moblie(String user_moblie) {
        this.user_moblie = user_moblie;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_money_format() {
        return user_money_format;
    }

    public void setUser_money_format(String user_money_format) {
        this.user_money_format = user_money_format;
    }

    public String getUser_score_format() {
        return user_score_format;
    }

    public void setUser_score_format(String user_score_format) {
        this.user_score_format = user_score_format;
    }

    public String getUser_score() {
        return user_score;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public String getEcv_count() {
        return ecv_count;
    }

    public void setEcv_count(String ecv_count) {
        this.ecv_count = ecv_count;
    }

}
