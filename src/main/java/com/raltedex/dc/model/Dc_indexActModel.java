/*
 * Response holder for the takeaway home screen, carrying banners, paging, sort options,
 * categories, promotions, featured merchants and one shared promotion object. Setting the merchant
 * list copies the current promotion object into each merchant in it. The promotion must therefore
 * be set before the list arrives, because setting the promotion afterwards does not reach
 * merchants already stored.
 */
package com.raltedex.dc.model;

import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.model.BaseActModel;
import com.raltedex.model.PageModel;

import java.util.List;

public class Dc_indexActModel extends BaseActModel
{
	/** 广告图 列表 */
	private List<IndexActAdvsModel> advs;
	/** 分页信息 [必须，请校验格式后解析]*/
	private PageModel page;
	/**
	 * 筛选  {@link TakeawayMerchantSortModel} 
	 */
	private List<TakeawayMerchantSortModel> sort;
	/** 促销对象 {@link Promote_infoModel } */
    private Promote_infoModel promote_info;
    /**
     * 精品商户
     */
	private List<MerchantDcModel> dc_location_list;
	/** 分类列表 如火锅烧烤日本韩国*/
	private List<Bcate_listModel> bcate_list;
	/**
	 * 商家促销列表{@link PromoteModel}
	 */
	private List<PromoteModel> promote;
	
	/**
	 * Single merchant kept apart from dc_location_list; updateListMerchantDcModel does not give it
	 * the promotion.
	 */
	private MerchantDcModel dclocation;
	
	
	
	
	public List<MerchantDcModel> getDc_location_list()
	{
		return dc_location_list;
	}
	public void setDc_location_list(List<MerchantDcModel> dc_location_list)
	{
		this.dc_location_list = dc_location_list;
		
		// Runs after the assignment so the loop walks the new list.
		updateListMerchantDcModel();
	}
	private void updateListMerchantDcModel()
	{
		// Skips the loop when the list is null or empty, or when no promotion has been set yet; in
		// those cases the merchants are left untouched.
		if(!SDCollectionUtil.isEmpty(dc_location_list) && promote_info != null)
		{
			for (MerchantDcModel model : dc_location_list)
			{
				model.setPromote_info(promote_info);
			}
		}
	}
	public List<IndexActAdvsModel> getAdvs()
	{
		return advs;
	}
	public void setAdvs(List<IndexActAdvsModel> advs)
	{
		this.advs = advs;
	}
	public PageModel getPage()
	{
		return page;
	}
	public void setPage(PageModel page)
	{
		this.page = page;
	}
	public List<TakeawayMerchantSortModel> getSort()
	{
		return sort;
	}
	public void setSort(List<TakeawayMerchantSortModel> sort)
	{
		this.sort = sort;
	}
	public Promote_infoModel getPromote_info()
	{
		return promote_info;
	}
	public void setPromote_info(Promote_infoModel promote_info)
	{
		// Does not refresh the merchant list, unlike setDc_location_list. If this runs after the
		// list is set, the stored merchants stay without this promotion.
		this.promote_info = promote_info;
	}
	public List<Bcate_listModel> getBcate_list()
	{
		return bcate_list;
	}
	public void setBcate_list(List<Bcate_listModel> bcate_list)
	{
		this.bcate_list = bcate_list;
	}
	public List<PromoteModel> getPromote()
	{
		return promote;
	}
	public void setPromote(List<PromoteModel> promote)
	{
		this.promote = promote;
	}
	public MerchantDcModel getDclocation()
	{
		return dclocation;
	}
	public void setDclocation(MerchantDcModel dclocation)
	{
		this.dclocation = dclocation;
	}
	
	
	

}
