/*
 * Search response holding matching stores and food items, each with its own count. It can merge
 * both into a single ContainerModel list.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索list
 */
public class Dc_search_do_searchActModel extends BaseActModel
{
	/**
	 * {@link SearchStoreModel}
	 */
	private List<SearchStoreModel> location;
    /**
     * Set separately from location, so it need not equal location.size().
     */
    private int lid_count;
    /**
     * {@link SearchFoodModel}
     */
    private List<SearchFoodModel> menu;
    private int menu_count;
	public List<SearchStoreModel> getLocation()
	{
		return location;
	}
	public void setLocation(List<SearchStoreModel> location)
	{
		this.location = location;
	}
	public int getLid_count()
	{
		return lid_count;
	}
	public void setLid_count(int lid_count)
	{
		this.lid_count = lid_count;
	}
	public List<SearchFoodModel> getMenu()
	{
		return menu;
	}
	public void setMenu(List<SearchFoodModel> menu)
	{
		this.menu = menu;
	}
	public int getMenu_count()
	{
		return menu_count;
	}
	public void setMenu_count(int menu_count)
	{
		this.menu_count = menu_count;
	}
    
	/**
	 * Builds a new list on each call with all stores first, then all food items, each group in its
	 * own order. For 2 stores and 3 items the result has 5 entries, with the stores at indexes 0
	 * and 1.
	 */
	public List<ContainerModel> getListContainerModel() 
	{
		List<ContainerModel> listModel = new ArrayList<ContainerModel>();
		// A null list is skipped, so the result is empty rather than null when both lists are
		// missing.
		if(location != null)
		{
			for (ContainerModel containerModel : location)
			{
				listModel.add(containerModel);
			}
		}
		
		if(menu != null)
		{
			for (ContainerModel containerModel : menu)
			{
				listModel.add(containerModel);
			}
		}
		// Adding to or removing from the returned list does not change location or menu.
		return listModel;
	}


}
