/*
 * Pairs one menu category with its foods; updateMenu copies the category's name onto each food so
 * the foods can stand alone once flattened.
 */
package com.raltedex.dc.model;

import java.util.List;

public class MerchantMenuModel
{
	private MerchantMenuCateModel main_cate;
	private List<MerchantFoodModel> sub_menu;

	public MerchantMenuCateModel getMain_cate()
	{
		return main_cate;
	}

	public void setMain_cate(MerchantMenuCateModel main_cate)
	{
		this.main_cate = main_cate;
	}

	public List<MerchantFoodModel> getSub_menu()
	{
		return sub_menu;
	}

	public void setSub_menu(List<MerchantFoodModel> sub_menu)
	{
		this.sub_menu = sub_menu;
	}

	public void updateMenu()
	{
		// Does nothing if either the category or the food list is null; foods then keep whatever
		// category name they had.
		if (main_cate != null && sub_menu != null)
		{
			for (MerchantFoodModel model : sub_menu)
			{
				model.setCateName(main_cate.getName());
			}

		}
	}

}
