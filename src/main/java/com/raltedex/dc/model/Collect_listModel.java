/*
 * Plain data holder for one entry in a favorites list, with a getter and setter pair per field and
 * no logic between them. Counts and the add time are kept as strings exactly as set, while the id,
 * the linked shop id and the average rating are numeric. Nothing here checks or converts values,
 * so callers must handle nulls and unparsed text themselves.
 */
package com.raltedex.dc.model;

/**
 * 我的收藏-列表
 */
public class Collect_listModel {

    /** 索引id */
    private int id;
    /** 名称 */
    private String name;
    /** 预览图 */
    private String preview;
    /** 点评个数 */
    private String dp_count;
    /** 收藏时间 */
    private String add_time;
    /** 店铺ID */
    private int link_id;
    /**
     * Stored as a String like the other counts; neither its getter nor its setter parses it, so a
     * non-numeric value passes through unchanged.
     */
    private String dc_buy_count;
    /** 平均点评 */
    private float avg_point;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getDp_count() {
        return dp_count;
    }

    public void setDp_count(String dp_count) {
        this.dp_count = dp_count;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Returns 0 if never set, since an int field defaults to zero.
     */
    public int getLink_id() {
        return link_id;
    }

    public void setLink_id(int link_id) {
        this.link_id = link_id;
    }

    public String getDc_buy_count() {
        return dc_buy_count;
    }

    public void setDc_buy_count(String dc_buy_count) {
        this.dc_buy_count = dc_buy_count;
    }

    public float getAvg_point() {
        return avg_point;
    }

    public void setAvg_point(float avg_point) {
        this.avg_point = avg_point;
    }

}
