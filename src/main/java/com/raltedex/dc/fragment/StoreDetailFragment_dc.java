/*
 * Loads one store's details once, when the fragment initialises, and fills the header views from
 * them. requestData sends the dcdetail request with the store id and the current longitude and
 * latitude. A status-1 response is kept in mActModel, and bindData copies its store model into the
 * image, text and rating views. Optional sections are hidden first and then shown only when their
 * data calls for it, so the layout matches each response. mLl_parent is shown only when the notice
 * or the first-order discount row is shown.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltedex.dc.config.AppConfig_dc;
import com.raltedex.dc.model.Dcdetail_indexActModel;
import com.raltedex.dc.model.MerchantDcModel;
import com.raltedex.dc.model.Promote_infoItemModel;
import com.raltedex.dc.model.Promote_infoModel;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.customview.FlowLayout;
import com.raltedex.library.customview.SDScaleImageView;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDTypeParseUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.List;

public class StoreDetailFragment_dc extends StoreBaseFragment
{
	@ViewInject(R.id.iv_image)
	private SDScaleImageView mIv_image;
	@ViewInject(R.id.tv_name)
	private TextView mTv_name;
	@ViewInject(R.id.tv_address)
	private TextView mTv_address;
	@ViewInject(R.id.rb_avg_point)
	private RatingBar mRb_avg_point;
	@ViewInject(R.id.tv_dp_count)
	private TextView mTv_dp_count;
	@ViewInject(R.id.tv_dc_location_notice)
	private TextView mTv_dc_location_notice;
	@ViewInject(R.id.tv_open_time_cfg_str)
	private TextView mTv_open_time_cfg_str;
	@ViewInject(R.id.fl_cate_data)
	private FlowLayout mFl_catedata;
	@ViewInject(R.id.ll_price)
	private LinearLayout mLl_price;
	@ViewInject(R.id.tv_start_price)
	private TextView mTv_start_price;
	@ViewInject(R.id.tv_delivery_price)
	private TextView mTv_delivery_price;
	@ViewInject(R.id.ll_firstorder)
	private LinearLayout mLl_firstorder;
	@ViewInject(R.id.tv_firstorder_description)
	private TextView mTv_firstorder_description;
	@ViewInject(R.id.ll_payonline)
	private LinearLayout mLl_payonline;
	@ViewInject(R.id.tv_payonline_description)
	private TextView mTv_payonline_description;
	@ViewInject(R.id.ll_parent)
	private LinearLayout mLl_parent;

	Dcdetail_indexActModel mActModel;

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_store_detail_dc);
	}

	@Override
	protected void init()
	{
		requestData(true);
	}

	protected void requestData(final boolean isLoadMore)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dcdetail");
		model.put("lid", mId);
		// xpoint carries the current longitude and ypoint the latitude, both read from
		// AppConfig_dc.
		model.put("xpoint", AppConfig_dc.getLngCurrentDc());
		model.put("ypoint",AppConfig_dc.getLatCurrentDc());
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dcdetail_indexActModel>()
		{
			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// A response with any other status leaves mActModel and every view untouched.
				if (actModel.getStatus() == 1)
				{
					mActModel = actModel;
					bindData();
				}
			}

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	protected void bindData()
	{
		MerchantDcModel model = mActModel.getDclocation();
		// When the response has no store model, nothing is bound and the views keep their earlier
		// content.
		if (model != null)
		{
			SDViewBinder.setImageView(mIv_image, model.getPreview());
			SDViewBinder.setTextView(mTv_name, model.getName());
			SDViewBinder.setTextView(mTv_address, model.getAddress());
			// The average arrives as a string and is parsed to a float for the rating bar; for
			// example, "4.5" becomes 4.5f.
			SDViewBinder.setRatingBar(mRb_avg_point, SDTypeParseUtil.getFloat(model.getAvg_point()));
			// The review count is wrapped in parentheses; for example, 12 shows as (12).
			SDViewBinder.setTextView(mTv_dp_count, "(" + String.valueOf(model.getDp_count()) + ")");
			SDViewBinder.setTextView(mTv_dc_location_notice, model.getDc_location_notice());
			SDViewBinder.setTextView(mTv_open_time_cfg_str, model.getOpen_time_cfg_str());

			// Every optional section is hidden before the checks below, so a section shown by an
			// earlier bind is hidden again once its condition no longer holds.
			SDViewUtil.hide(mTv_dc_location_notice);
			SDViewUtil.hide(mLl_parent);

			SDViewUtil.hide(mLl_price);

			// A non-empty notice shows both the notice and the parent row. TextUtils.isEmpty
			// treats null and "" alike as empty.
			if (TextUtils.isEmpty(model.getDc_location_notice()) == false)
			{
				SDViewUtil.show(mTv_dc_location_notice);
				SDViewUtil.show(mLl_parent);
			}
			
			// is_dc equal to 1 shows the start price and delivery price row. Any other value keeps
			// it hidden.
			if (model.getIs_dc() == 1)
			{
				SDViewUtil.show(mLl_price);
				SDViewBinder.setTextView(mTv_start_price, model.getStart_price_format());
				SDViewBinder.setTextView(mTv_delivery_price, model.getDelivery_price_format());
			}

			SDViewUtil.hide(mLl_firstorder);
			SDViewUtil.hide(mLl_payonline);

			// The first-order row needs both the flag set to 1 and promote_info present; with the
			// flag but no promote_info it stays hidden.
			if (model.getIs_firstorderdiscount() == 1)
			{
				Promote_infoModel promoteModel = mActModel.getPromote_info();
				if (promoteModel != null)
				{
					Promote_infoItemModel firstModel = promoteModel.getIs_firstorderdiscount();
					SDViewBinder.setTextView(mTv_firstorder_description, firstModel.getDescription());
					SDViewUtil.show(mLl_firstorder);
					SDViewUtil.show(mLl_parent);
				}
			}

			// The online-payment discount follows the same rule. mLl_parent is not shown here, so
			// this row alone does not reveal the parent.
			if (model.getIs_payonlinediscount() == 1)
			{
				Promote_infoModel promoteModel = mActModel.getPromote_info();
				if (promoteModel != null)
				{
					Promote_infoItemModel payOnlineModel = promoteModel.getIs_payonlinediscount();
					SDViewBinder.setTextView(mTv_payonline_description, payOnlineModel.getDescription());
					SDViewUtil.show(mLl_payonline);
				}
			}

			List<String> listTag = model.getCate_data();
			if (listTag != null)
			{
				// Tags are cleared only when a tag list exists; a null list leaves the earlier
				// tags in place.
				mFl_catedata.removeAllViews();

				for (int i = 0; i < listTag.size(); i++)
				{
					// Each tag gets its own inflated item view, whose tv_cate_data text is set to
					// the tag string.
					View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_store_detail_tag_dc, null);
					TextView tvTag = (TextView) view.findViewById(R.id.tv_cate_data);
					tvTag.setText(listTag.get(i));

					mFl_catedata.addView(view);
				}
			}

		}
	}

}
