/*
 * Holds one takeaway merchant's listing data: plain fields plus a few derived values kept in step
 * by setters. setDistance refreshes the formatted distance. setPromote_info rebuilds
 * listYouhuiInfo, the list of promotion tags, from the discount flags and the promote_info items.
 * The start and delivery price reads pass through to location_delivery_info and fall back when it
 * is null. The flag setters do not rebuild the tag list, so flags must be set before promote_info,
 * or updateListYouhuiInfo must be called again after they change.
 */
package com.raltedex.dc.model;

import com.raltedex.utils.SDDistanceUtil;
import com.raltedex.utils.SDFormatUtil;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

public class MerchantDcModel
{

	private double distance;
	/**
	 * Written only by setDistance, which derives it from distance; it has no setter of its own, so
	 * it stays null until setDistance runs.
	 */
	private String distanceFormat;
	private String name;
	private int id;
	private String preview;
	/**
	 * 点评平均分
	 */
	private String avg_point;
	private double xpoint;
	private double ypoint;
	/**
	 * 优惠信息，单独封装后的
	 */
	private List<Promote_infoItemModel> listYouhuiInfo;
	/**
	 * 外卖配送信息
	 */
	private MerchantDeliveryInfoModel location_delivery_info;
	/**
	 * 标签 折 , 抵用
	 */
	private List<String> cate_data;
	/**
	 * 是否关闭, 打烊 1关闭 0开启
	 */
	private int is_close;
	/**
	 * 是否支持外卖
	 */
	private int is_dc;
	/**
	 * 评论总数
	 */
	private int dp_count;
	/**
	 * 是否支持在线预约
	 */
	private int is_reserve;
	private String address;
	/**
	 * 是否在开放时间中
	 */
	private int in_opentime;
	private String dc_location_notice;
	private String open_time;
	private String open_time_cfg_str;
	private int is_collected;

	/**
	 * 首单立减
	 */
	private int is_firstorderdiscount;
	/**
	 * 在线立减
	 */
	private int is_payonlinediscount;
	/**
	 * 是否允许使用代金券：1允许 0不允许
	 */
	private int dc_allow_ecv;
	/**
	 * 是否提供发票 1支持 0不支持
	 */
	private int dc_allow_invoice;
	/**
	 * 是否开通在线支付 0:未开通,1：已开通，非0：已开通
	 */
	private int dc_online_pay;
	/**
	 * 是否开通货到付款 1:支持,0:不支持
	 */
	private int dc_allow_cod;
	/**
	 * Supplies the first-order and online-pay items that updateListYouhuiInfo copies into
	 * listYouhuiInfo; replacing it through setPromote_info rebuilds that list.
	 */
	private Promote_infoModel promote_info;

	public String getDistanceFormat()
	{
		return distanceFormat;
	}

	/**
	 * 判断是否关闭外卖
	 */
	public boolean isTakeawayClosed()
	{
		// Closed if the shop is shut (is_close 1) or outside its open time (in_opentime 0); e.g.
		// is_close 0 with in_opentime 0 gives true, while any in_opentime other than 0 counts as
		// open.
		return is_close == 1 || in_opentime == 0;
	}

	/**
	 * 判断是否关闭了预定
	 */
	public boolean isReservationClosed()
	{
		// Only is_close is checked here, so being outside open time closes takeaway but not
		// reservations.
		return is_close == 1;
	}

	public List<Promote_infoItemModel> getListYouhuiInfo()
	{
		return listYouhuiInfo;
	}

	public void setListYouhuiInfo(List<Promote_infoItemModel> listYouhuiInfo)
	{
		this.listYouhuiInfo = listYouhuiInfo;
	}

	/**
	 * 更新优惠信息
	 */
	public void updateListYouhuiInfo()
	{
		// A new list is built on every call and replaces the old one at the end, so repeated calls
		// do not pile up duplicate tags.
		List<Promote_infoItemModel> listYouhui = new ArrayList<>();
		// Tags come out in a fixed order: first-order, online-pay, voucher, invoice. Each flag
		// must be exactly 1; any other value adds nothing.
		if (is_firstorderdiscount == 1)
		{
			if (promote_info != null)
			{
				// The item held by promote_info is added as is, so setting its image here also
				// changes the object promote_info holds; a null promote_info or null item adds no
				// tag even when the flag is 1.
				Promote_infoItemModel item = promote_info.getIs_firstorderdiscount();
				if (item != null)
				{
					item.setImageResId(R.drawable.ic_youhui_tag_discount_new_dc);
					listYouhui.add(item);
				}
			}
		}

		if (is_payonlinediscount == 1)
		{
			if (promote_info != null)
			{
				Promote_infoItemModel item = promote_info.getIs_payonlinediscount();
				if (item != null)
				{
					item.setImageResId(R.drawable.ic_youhui_tag_discount_online_dc);
					listYouhui.add(item);
				}
			}
		}

		// The voucher and invoice tags are made here, not taken from promote_info, so they appear
		// even when promote_info is null.
		if (dc_allow_ecv == 1)
		{
			Promote_infoItemModel model = new Promote_infoItemModel();
			model.setImageResId(R.drawable.ic_youhui_tag_ecv_dc);
			model.setDescription("支持代金券");
			listYouhui.add(model);
		}

		if (dc_allow_invoice == 1)
		{
			Promote_infoItemModel model = new Promote_infoItemModel();
			model.setImageResId(R.drawable.ic_youhui_tag_invoice_dc);
			model.setDescription("支持发票");
			listYouhui.add(model);
		}
		this.listYouhuiInfo = listYouhui;
	}

	/**
	 * Defaults to false; no method here other than its own getter and setter reads or writes it.
	 */
	private boolean showDetail = false;

	public String getDc_location_notice()
	{
		return dc_location_notice;
	}

	public void setDc_location_notice(String dc_location_notice)
	{
		this.dc_location_notice = dc_location_notice;
	}

	public int getIn_opentime()
	{
		return in_opentime;
	}

	public void setIn_opentime(int in_opentime)
	{
		this.in_opentime = in_opentime;
	}

	public List<String> getCate_data()
	{
		return cate_data;
	}

	public void setCate_data(List<String> cate_data)
	{
		this.cate_data = cate_data;
	}

	public int getIs_close()
	{
		return is_close;
	}

	public void setIs_close(int is_close)
	{
		this.is_close = is_close;
	}

	public int getIs_dc()
	{
		return is_dc;
	}

	public void setIs_dc(int is_dc)
	{
		this.is_dc = is_dc;
	}

	public int getDp_count()
	{
		return dp_count;
	}

	public void setDp_count(int dp_count)
	{
		this.dp_count = dp_count;
	}

	public int getIs_reserve()
	{
		return is_reserve;
	}

	public void setIs_reserve(int is_reserve)
	{
		this.is_reserve = is_reserve;
	}

	public String getOpen_time()
	{
		return open_time;
	}

	public void setOpen_time(String open_time)
	{
		this.open_time = open_time;
	}

	public String getOpen_time_cfg_str()
	{
		return open_time_cfg_str;
	}

	public void setOpen_time_cfg_str(String open_time_cfg_str)
	{
		this.open_time_cfg_str = open_time_cfg_str;
	}

	public int getIs_collected()
	{
		return is_collected;
	}

	public void setIs_collected(int is_collected)
	{
		this.is_collected = is_collected;
	}

	public MerchantDeliveryInfoModel getLocation_delivery_info()
	{
		return location_delivery_info;
	}

	public void setLocation_delivery_info(MerchantDeliveryInfoModel location_delivery_info)
	{
		this.location_delivery_info = location_delivery_info;
	}

	/**
	 * With delivery info present, returns the text that object holds, which its setStart_price
	 * fills; without it, returns SDFormatUtil's result for a null amount. The initial empty string
	 * is replaced on both paths.
	 */
	public String getStart_price_format()
	{
		String content = "";
		if (location_delivery_info != null)
		{
			content = location_delivery_info.getStart_price_format();
		} else
		{
			content = SDFormatUtil.formatMoneyChina(null);
		}
		return content;
	}

	public double getStart_price()
	{
		// Stays 0 when there is no delivery info, so callers cannot tell a missing record from a
		// zero start price.
		double startPrice = 0;
		if (location_delivery_info != null)
		{
			startPrice = location_delivery_info.getStart_price();
		}
		return startPrice;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getAvg_point()
	{
		return avg_point;
	}

	public void setAvg_point(String avg_point)
	{
		this.avg_point = avg_point;
	}

	/**
	 * Same fallback as getStart_price_format: the delivery info's stored text if present,
	 * otherwise SDFormatUtil's result for null.
	 */
	public String getDelivery_price_format()
	{
		String content = "";
		if (location_delivery_info != null)
		{
			content = location_delivery_info.getDelivery_price_format();
		} else
		{
			content = SDFormatUtil.formatMoneyChina(null);
		}
		return content;
	}

	public boolean isShowDetail()
	{
		return showDetail;
	}

	public void setShowDetail(boolean showDetail)
	{
		this.showDetail = showDetail;
	}

	public Promote_infoModel getPromote_info()
	{
		return promote_info;
	}

	public void setPromote_info(Promote_infoModel promote_info)
	{
		this.promote_info = promote_info;
		// Rebuilds the tags from the flags as they are now; a flag set after this call is not
		// reflected until updateListYouhuiInfo runs again.
		updateListYouhuiInfo();
	}

	public double getDistance()
	{
		return distance;
	}

	public void setDistance(double distance)
	{
		this.distance = distance;
		// Keeps distanceFormat in step, so it should be set through this method rather than by
		// assigning distance directly.
		this.distanceFormat = SDDistanceUtil.getFormatDistance(distance);
	}

	public int getIs_firstorderdiscount()
	{
		return is_firstorderdiscount;
	}

	public void setIs_firstorderdiscount(int is_firstorderdiscount)
	{
		// Does not rebuild listYouhuiInfo; see setPromote_info.
		this.is_firstorderdiscount = is_firstorderdiscount;
	}

	public int getIs_payonlinediscount()
	{
		return is_payonlinediscount;
	}

	public void setIs_payonlinediscount(int is_payonlinediscount)
	{
		this.is_payonlinediscount = is_payonlinediscount;
	}

	public int getDc_allow_ecv()
	{
		return dc_allow_ecv;
	}

	public void setDc_allow_ecv(int dc_allow_ecv)
	{
		this.dc_allow_ecv = dc_allow_ecv;
	}

	public int getDc_allow_invoice()
	{
		return dc_allow_invoice;
	}

	public void setDc_allow_invoice(int dc_allow_invoice)
	{
		this.dc_allow_invoice = dc_allow_invoice;
	}

	public int getDc_online_pay()
	{
		return dc_online_pay;
	}

	public void setDc_online_pay(int dc_online_pay)
	{
		this.dc_online_pay = dc_online_pay;
	}

	public int getDc_allow_cod()
	{
		return dc_allow_cod;
	}

	public void setDc_allow_cod(int dc_allow_cod)
	{
		this.dc_allow_cod = dc_allow_cod;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public double getXpoint()
	{
		return xpoint;
	}

	public void setXpoint(double xpoint)
	{
		this.xpoint = xpoint;
	}

	public double getYpoint()
	{
		return ypoint;
	}

	public void setYpoint(double ypoint)
	{
		this.ypoint = ypoint;
	}

	public String getPreview()
	{
		return preview;
	}

	public void setPreview(String preview)
	{
		this.preview = preview;
	}

}
