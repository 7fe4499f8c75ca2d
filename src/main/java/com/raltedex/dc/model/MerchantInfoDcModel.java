/*
 * Extends the merchant listing with its menu. Setting location_menu_cate flattens the nested menu
 * into one category list and one food list, after stamping each food with its category name.
 */
package com.raltedex.dc.model;

import com.raltedex.library.utils.SDCollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖商家信息实体包含商家菜单
 */
public class MerchantInfoDcModel extends MerchantDcModel
{
	/**
	 * 商家所有
	 */
	private List<MerchantFoodModel> listMenuFood;
	private List<MerchantMenuCateModel> listMenuCate;

	public List<MerchantFoodModel> getListMenuFood()
	{
		return listMenuFood;
	}

	public void setListMenuFood(List<MerchantFoodModel> listMenuFood)
	{
		this.listMenuFood = listMenuFood;
	}

	public List<MerchantMenuCateModel> getListMenuCate()
	{
		return listMenuCate;
	}

	public void setListMenuCate(List<MerchantMenuCateModel> listMenuCate)
	{
		this.listMenuCate = listMenuCate;
	}

	/**
	 * The nested source; listMenuCate and listMenuFood are derived from it in its setter.
	 */
	private List<MerchantMenuModel> location_menu_cate;

	public List<MerchantMenuModel> getLocation_menu_cate()
	{
		return location_menu_cate;
	}

	public void setLocation_menu_cate(List<MerchantMenuModel> location_menu_cate)
	{
		this.location_menu_cate = location_menu_cate;
		// A null list leaves listMenuCate and listMenuFood as they were rather than clearing them.
		if (location_menu_cate != null)
		{
			List<MerchantMenuCateModel> listCate = new ArrayList<>();
			List<MerchantFoodModel> listFood = new ArrayList<>();
			for (MerchantMenuModel model : location_menu_cate)
			{
				// Must run before the foods are gathered so that each carries its category name.
				model.updateMenu();

				// Adds one entry per menu, null categories included, so listMenuCate matches
				// location_menu_cate in size and order.
				listCate.add(model.getMain_cate());
				List<MerchantFoodModel> listSub = model.getSub_menu();
				// Menus without foods add nothing, so food positions do not line up one-to-one
				// with categories.
				if (!SDCollectionUtil.isEmpty(listSub))
				{
					listFood.addAll(listSub);
				}
			}
			setListMenuCate(listCate);
			setListMenuFood(listFood);
		}

	}

}
