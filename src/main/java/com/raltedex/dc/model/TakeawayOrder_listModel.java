/*
 * Carries one takeaway order's data through getters and setters over private fields. Four money
 * setters (promote, package, delivery and ecv amounts) do not store their input directly. Each one
 * parses the text with SDTypeParseUtil.getDouble, passes the result to SDNumberUtil.round with 1,
 * and stores the String.valueOf of that result, so the matching getter returns the converted text
 * rather than the input. setTotal_price keeps the total as given and also fills total_priceFormat
 * through SDFormatUtil.formatMoneyChina, which is the only place that field is written. Every
 * other setter stores its argument unchanged, and these conversions run only when a value arrives
 * through the setter.
 */
package com.raltedex.dc.model;

import com.raltedex.library.utils.SDNumberUtil;
import com.raltedex.library.utils.SDTypeParseUtil;
import com.raltedex.utils.SDFormatUtil;

import java.util.List;

/**
 * Object fields stay null and int fields stay 0 until their setters run, so a getter called before
 * that returns those defaults.
 */
public class TakeawayOrder_listModel
{
    private int refund_status;
    private String mobile;
    private String api_address;
    private String address;
    private String dc_comment;
    private Dc_couponModel dc_coupon;
    private String invoice;
    private String order_sn;
    private String promote_amount;
    private String location_name;
    private int id;
    private int confirm_status;
    private int is_cancel;
    private String total_price;
    /**
     * Derived display text for total_price; it has no setter of its own and stays null until
     * setTotal_price is called.
     */
    private String total_priceFormat;
    private String consignee;
    private String create_time;
    private int is_rs;
    private String rs_price;
    private int is_dp;
    private String dp_id;
    private List<Rs_infoModel> rs_info;
    private String pay_amount;
    private String ecv_money;
    private int payment_id;
    private int pay_status;
    private int order_status;
    private String delivery_price;
    private Order_stateModel order_state;
    /**
     * Holds a single Order_menuModel despite its list-like name; the collection of menu entries is
     * order_menu below.
     */
    private Order_menuModel order_menu_list;
    private List<Order_menuModel> order_menu;
    private String pay_price;
    private String location_tel;
    private String create_time_format;
    private String refuse_memo;
    private String refund_memo;
    private String order_delivery_time_format;
    private String order_delivery_time;
    private String package_price;
    private String preview;
    private Coupon_stateModel coupon_state;

    /**
     * Returns the text built at the most recent setTotal_price call, or null if that setter has
     * never run.
     */
    public String getTotal_priceFormat()
    {
        return total_priceFormat;
    }

    public String getPromote_amount()
    {
        return promote_amount;
    }

    /**
     * Stores the converted form, not the argument: the text goes through
     * SDTypeParseUtil.getDouble, then SDNumberUtil.round with 1, then String.valueOf, so
     * getPromote_amount can return text that differs in form from what was passed in.
     */
    public void setPromote_amount(String promote_amount)
    {
        this.promote_amount = String.valueOf(SDNumberUtil.round(SDTypeParseUtil.getDouble(promote_amount), 1));
    }

    public String getPackage_price()
    {
        return package_price;
    }

    /**
     * Same parse, round and re-stringify path as setPromote_amount, so package_price never holds
     * the argument text itself.
     */
    public void setPackage_price(String package_price)
    {
        this.package_price = String.valueOf(SDNumberUtil.round(SDTypeParseUtil.getDouble(package_price), 1));
    }

    public String getDelivery_price()
    {
        return delivery_price;
    }

    /**
     * Converted like the other price setters before storing; delivery_price keeps only the
     * converted text.
     */
    public void setDelivery_price(String delivery_price)
    {
        this.delivery_price = String.valueOf(SDNumberUtil.round(SDTypeParseUtil.getDouble(delivery_price), 1));
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getApi_address()
    {
        return api_address;
    }

    public void setApi_address(String api_address)
    {
        this.api_address = api_address;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getDc_comment()
    {
        return dc_comment;
    }

    public void setDc_comment(String dc_comment)
    {
        this.dc_comment = dc_comment;
    }

    public String getInvoice()
    {
        return invoice;
    }

    public void setInvoice(String invoice)
    {
        this.invoice = invoice;
    }

    public String getOrder_sn()
    {
        return order_sn;
    }

    public void setOrder_sn(String order_sn)
    {
        this.order_sn = order_sn;
    }

    public String getLocation_name()
    {
        return location_name;
    }

    public void setLocation_name(String location_name)
    {
        this.location_name = location_name;
    }

    public String getPreview()
    {
        return preview;
    }

    public void setPreview(String preview)
    {
        this.preview = preview;
    }

    public String getTotal_price()
    {
        return total_price;
    }

    public void setTotal_price(String total_price)
    {
        this.total_price = total_price;
        // Recomputed on every call, which keeps getTotal_priceFormat matching the latest total;
        // setting total_price any other way would leave the two fields out of step.
        total_priceFormat = SDFormatUtil.formatMoneyChina(total_price);
    }

    public String getConsignee()
    {
        return consignee;
    }

    public void setConsignee(String consignee)
    {
        this.consignee = consignee;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public void setCreate_time(String create_time)
    {
        this.create_time = create_time;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getConfirm_status()
    {
        return confirm_status;
    }

    public void setConfirm_status(int confirm_status)
    {
        this.confirm_status = confirm_status;
    }

    /**
     * Returned as the raw int the setter received; this class does no mapping of it to a boolean.
     */
    public int getIs_cancel()
    {
        return is_cancel;
    }

    public void setIs_cancel(int is_cancel)
    {
        this.is_cancel = is_cancel;
    }

    public int getRefund_status()
    {
        return refund_status;
    }

    public void setRefund_status(int refund_status)
    {
        this.refund_status = refund_status;
    }

    public int getIs_rs()
    {
        return is_rs;
    }

    public void setIs_rs(int is_rs)
    {
        this.is_rs = is_rs;
    }

    public String getRs_price()
    {
        return rs_price;
    }

    public void setRs_price(String rs_price)
    {
        this.rs_price = rs_price;
    }

    public String getOrder_delivery_time()
    {
        return order_delivery_time;
    }

    public void setOrder_delivery_time(String order_delivery_time)
    {
        this.order_delivery_time = order_delivery_time;
    }

    public int getIs_dp()
    {
        return is_dp;
    }

    public void setIs_dp(int is_dp)
    {
        this.is_dp = is_dp;
    }

    public String getDp_id()
    {
        return dp_id;
    }

    public void setDp_id(String dp_id)
    {
        this.dp_id = dp_id;
    }

    public List<Rs_infoModel> getRs_info()
    {
        return rs_info;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up through
     * getRs_info.
     */
    public void setRs_info(List<Rs_infoModel> rs_info)
    {
        this.rs_info = rs_info;
    }

    public String getPay_amount()
    {
        return pay_amount;
    }

    /**
     * Unlike ecv_money and the promote, package and delivery amounts, pay_amount is stored as
     * given with no parsing or rounding.
     */
    public void setPay_amount(String pay_amount)
    {
        this.pay_amount = pay_amount;
    }

    public String getEcv_money()
    {
        return ecv_money;
    }

    public void setEcv_money(String ecv_money)
    {
        // ecv_money goes through the same getDouble, round-with-1 and String.valueOf conversion as
        // the promote, package and delivery prices.
        this.ecv_money = String.valueOf(SDNumberUtil.round(SDTypeParseUtil.getDouble(ecv_money), 1));
    }

    public int getPayment_id()
    {
        return payment_id;
    }

    public void setPayment_id(int payment_id)
    {
        this.payment_id = payment_id;
    }

    public int getPay_status()
    {
        return pay_status;
    }

    public void setPay_status(int pay_status)
    {
        this.pay_status = pay_status;
    }

    public int getOrder_status()
    {
        return order_status;
    }

    public void setOrder_status(int order_status)
    {
        this.order_status = order_status;
    }

    public Order_stateModel getOrder_state()
    {
        return order_state;
    }

    public void setOrder_state(Order_stateModel order_state)
    {
        this.order_state = order_state;
    }

    public List<Order_menuModel> getOrder_menu()
    {
        return order_menu;
    }

    public void setOrder_menu(List<Order_menuModel> order_menu)
    {
        // Keeps the passed list reference, as setRs_info does; no copy is taken.
        this.order_menu = order_menu;
    }

    public Order_menuModel getOrder_menu_list()
    {
        return order_menu_list;
    }

    public void setOrder_menu_list(Order_menuModel order_menu_list)
    {
        this.order_menu_list = order_menu_list;
    }

    public Dc_couponModel getDc_coupon()
    {
        return dc_coupon;
    }

    public void setDc_coupon(Dc_couponModel dc_coupon)
    {
        this.dc_coupon = dc_coupon;
    }

    public String getPay_price()
    {
        return pay_price;
    }

    public void setPay_price(String pay_price)
    {
        // pay_price, like pay_amount and rs_price, is stored unconverted.
        this.pay_price = pay_price;
    }

    public String getLocation_tel()
    {
        return location_tel;
    }

    public void setLocation_tel(String location_tel)
    {
        this.location_tel = location_tel;
    }

    public String getCreate_time_format()
    {
        return create_time_format;
    }

    public void setCreate_time_format(String create_time_format)
    {
        this.create_time_format = create_time_format;
    }

    public String getRefuse_memo()
    {
        return refuse_memo;
    }

    public void setRefuse_memo(String refuse_memo)
    {
        this.refuse_memo = refuse_memo;
    }

    public String getRefund_memo()
    {
        return refund_memo;
    }

    public void setRefund_memo(String refund_memo)
    {
        this.refund_memo = refund_memo;
    }

    public String getOrder_delivery_time_format()
    {
        return order_delivery_time_format;
    }

    public void setOrder_delivery_time_format(String order_delivery_time_format)
    {
        this.order_delivery_time_format = order_delivery_time_format;
    }

    public Coupon_stateModel getCoupon_state()
    {
        return coupon_state;
    }

    public void setCoupon_state(Coupon_stateModel coupon_state)
    {
        this.coupon_state = coupon_state;
    }

}
