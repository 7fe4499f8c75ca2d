/*
 * Extends BaseActModel with a PageModel, a User_logModel and a User_infoModel. Each is kept by
 * reference through a plain setter and handed back unchanged by its getter, and none of them is
 * filled in until its setter runs.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;
import com.raltedex.model.PageModel;
import com.raltedex.model.User_infoModel;

public class Uc_moneyIndexModel extends BaseActModel {

    private PageModel page;

    private User_logModel user_log;

    private User_infoModel user_info;

    public PageModel getPage() {
        return page;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }

    public User_logModel getUser_log() {
        return user_log;
    }

    public void setUser_log(User_logModel user_log) {
        this.user_log = user_log;
    }

    public User_infoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(User_infoModel user_info) {
        this.user_info = user_info;
    }

}
