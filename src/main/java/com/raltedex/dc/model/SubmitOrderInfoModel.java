/*
 * Holds the price breakdown of an order being submitted. Each amount setter also stores
 * SDFormatUtil's text for that amount, and getListFee turns those texts plus the promotion list
 * into display rows. The rows are red packet, each promotion, package fee and delivery fee;
 * discounts get a minus sign and one colour, fees another. The separate format setters can
 * overwrite the text without changing the amount.
 */
package com.raltedex.dc.model;

import com.raltedex.utils.SDFormatUtil;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderInfoModel
{

	private double total_price;
	private String total_price_format;
	/**
	 * Unlike the other amounts, it has no paired format string.
	 */
	private double pay_price;
	private double promote_amount;
	private String promote_amount_format;
	private double delivery_fee;
	private String delivery_fee_format;
	private double package_fee;
	private String package_fee_format;
	private double ecv_money;
	private String ecv_money_format;

	private List<Promote_infoItemModel> dc_promote;

	public String getYouhuiInfo()
	{
		return null;
	}

	// 显示的金额信息
	public List<FeeInfoDcModel> getListFee()
	{
		// Builds a new list each call. Example: ecv_money 5, no promotions, package_fee 0,
		// delivery_fee 3 gives two rows: red packet "-" plus the text for 5, then delivery fee
		// with the text for 3.
		List<FeeInfoDcModel> listFee = new ArrayList<>();
		// Compared exactly against 0, so a zero amount adds no row but any other value, even a
		// negative one, does.
		if (ecv_money != 0)
		{
			FeeInfoDcModel feeEcv = new FeeInfoDcModel();
			feeEcv.setName("红包");
			// The minus sign is added here, so ecv_money_format itself holds the unsigned amount.
			feeEcv.setValue("-" + ecv_money_format);
			feeEcv.setValueColorResId(R.color.text_money_dc);
			listFee.add(feeEcv);
		}

		// Every promotion adds a row, with no zero check, using its own name and formatted
		// discount.
		if (dc_promote != null)
		{
			for (Promote_infoItemModel youhui : dc_promote)
			{
				FeeInfoDcModel feePromote = new FeeInfoDcModel();
				feePromote.setName(youhui.getName());
				feePromote.setValue("-" + youhui.getDiscount_amount_format());
				feePromote.setValueColorResId(R.color.text_money_dc);
				listFee.add(feePromote);
			}
		}

		// Package and delivery fees show without a sign and in the content colour, setting them
		// apart from the discount rows.
		if (package_fee != 0)
		{
			FeeInfoDcModel feePackage = new FeeInfoDcModel();
			feePackage.setName("打包费");
			feePackage.setValue(package_fee_format);
			feePackage.setValueColorResId(R.color.text_content_dc);
			listFee.add(feePackage);
		}

		if (delivery_fee != 0)
		{
			FeeInfoDcModel feeDelivery = new FeeInfoDcModel();
			feeDelivery.setName("配送费");
			feeDelivery.setValue(delivery_fee_format);
			feeDelivery.setValueColorResId(R.color.text_content_dc);
			listFee.add(feeDelivery);
		}
		return listFee;
	}

	public double getTotal_price()
	{
		return total_price;
	}

	public void setTotal_price(double total_price)
	{
		this.total_price = total_price;
		// Keeps total_price_format in step; setTotal_price_format alone can later override it.
		this.total_price_format = SDFormatUtil.formatMoneyChina(total_price);
	}

	public double getPay_price()
	{
		return pay_price;
	}

	public void setPay_price(double pay_price)
	{
		this.pay_price = pay_price;
	}

	public double getPromote_amount()
	{
		return promote_amount;
	}

	public void setPromote_amount(double promote_amount)
	{
		this.promote_amount = promote_amount;
		// Stores the formatted text, which getListFee does not use.
		this.promote_amount_format = SDFormatUtil.formatMoneyChina(promote_amount);
	}

	public double getDelivery_fee()
	{
		return delivery_fee;
	}

	public void setDelivery_fee(double delivery_fee)
	{
		this.delivery_fee = delivery_fee;
		this.delivery_fee_format = SDFormatUtil.formatMoneyChina(delivery_fee);
	}

	public double getPackage_fee()
	{
		return package_fee;
	}

	public void setPackage_fee(double package_fee)
	{
		this.package_fee = package_fee;
		this.package_fee_format = SDFormatUtil.formatMoneyChina(package_fee);
	}

	public double getEcv_money()
	{
		return ecv_money;
	}

	public void setEcv_money(double ecv_money)
	{
		this.ecv_money = ecv_money;
		// getListFee reads this text for the red packet row.
		this.ecv_money_format = SDFormatUtil.formatMoneyChina(ecv_money);
	}

	public List<Promote_infoItemModel> getDc_promote()
	{
		return dc_promote;
	}

	public void setDc_promote(List<Promote_infoItemModel> dc_promote)
	{
		this.dc_promote = dc_promote;
	}

	public String getTotal_price_format()
	{
		return total_price_format;
	}

	/**
	 * Replaces the text without changing total_price; a later setTotal_price overwrites it again.
	 * The other format setters below behave the same way.
	 */
	public void setTotal_price_format(String total_price_format)
	{
		this.total_price_format = total_price_format;
	}

	public String getPromote_amount_format()
	{
		return promote_amount_format;
	}

	public void setPromote_amount_format(String promote_amount_format)
	{
		this.promote_amount_format = promote_amount_format;
	}

	public String getDelivery_fee_format()
	{
		return delivery_fee_format;
	}

	public void setDelivery_fee_format(String delivery_fee_format)
	{
		this.delivery_fee_format = delivery_fee_format;
	}

	public String getPackage_fee_format()
	{
		return package_fee_format;
	}

	public void setPackage_fee_format(String package_fee_format)
	{
		this.package_fee_format = package_fee_format;
	}

	public String getEcv_money_format()
	{
		return ecv_money_format;
	}

	public void setEcv_money_format(String ecv_money_format)
	{
		this.ecv_money_format = ecv_money_format;
	}

}
