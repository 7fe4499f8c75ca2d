/*
 * Shows the user's personal-center screen. It fetches a user summary from the "user_center"
 * endpoint, keeps it in mActModel, and binds avatar, name, masked mobile, balance, coupon count,
 * points and a service phone to the views. Reloads happen on pull-down, on resume while visible,
 * and whenever the fragment is shown again. Each row click opens a matching activity, the title's
 * right item opens settings, and the phone row dials the number from the last successful reply.
 */
package com.raltedex.dc.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltedex.common.ImageLoaderManager;
import com.raltedex.constant.Constant;
import com.raltedex.dc.AccountManagementActivity_dc;
import com.raltedex.dc.Account_balanceActivity_dc;
import com.raltedex.dc.MyAddressActivity_dc;
import com.raltedex.dc.MyCollectionActivity_dc;
import com.raltedex.dc.MyCommentActivity_dc;
import com.raltedex.dc.PointActivity_dc;
import com.raltedex.dc.Red_moneyActivity_dc;
import com.raltedex.dc.SettingActivity_dc;
import com.raltedex.dc.model.User_centerIndexModel;
import com.raltedex.fragment.BasePullToRefreshScrollViewFragment;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.utils.SDActivityUtil;
import com.raltedex.library.utils.SDIntentUtil;
import com.raltedex.library.utils.SDOtherUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.model.RequestModel;
import com.raltedex.work.AppRuntimeWorker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

/**
 * 个人中心
 */
public class MyFragment_dc extends BasePullToRefreshScrollViewFragment
{
	@ViewInject(R.id.ll_accountmanagement)
	private LinearLayout mLl_accountmanagement;

	@ViewInject(R.id.ll_account_balance)
	private LinearLayout mLl_account_balance;

	@ViewInject(R.id.ll_red_money)
	private LinearLayout mLl_red_money;

	@ViewInject(R.id.ll_point)
	private LinearLayout mLl_point;

	@ViewInject(R.id.ll_mycollection)
	private LinearLayout mLl_mycollection;

	@ViewInject(R.id.ll_addresslist)
	private LinearLayout mLl_addresslist;

	@ViewInject(R.id.ll_mycomment)
	private LinearLayout mLl_mycomment;

	@ViewInject(R.id.tv_user_name)
	private TextView mTv_user_name;

	@ViewInject(R.id.tv_user_moblie)
	private TextView mTv_user_moblie;

	@ViewInject(R.id.iv_user_head)
	private ImageView mIv_user_head;

	@ViewInject(R.id.tv_user_money_format)
	private TextView mTv_user_money_format;

	@ViewInject(R.id.tv_ecv_count)
	private TextView mTv_ecv_count;

	@ViewInject(R.id.tv_user_score_format)
	private TextView mTv_user_score_format;

	@ViewInject(R.id.tv_shop_tel)
	private TextView mTv_shop_tel;

	@ViewInject(R.id.ll_callphone)
	private LinearLayout mLl_callPhone;

	/**
	 * Last successful user_center reply; it stays null until the first status-1 reply, which is
	 * why bindData and clickCallPhone both check for null.
	 */
	private User_centerIndexModel mActModel;

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Requests a title bar from the base class; initTitle configures it later through mTitle.
		setmTitleType(Constant.TitleType.TITLE);
		return setContentView(R.layout.frag_my_dc);
	}

	@Override
	protected void init()
	{
		initTitle();
		registeClick();
		// Only starts the refresh state here; the data itself comes from requestData, called from
		// onPullDownToRefresh, onResume and onHiddenChanged.
		initPullToRefreshScrollView();
	}

	private void initPullToRefreshScrollView()
	{
		setRefreshing();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		// requestData is asynchronous; its onFinish callback ends the refresh indicator once the
		// request is over.
		requestData();
		super.onPullDownToRefresh(refreshView);
	}

	private void requestData()
	{
		RequestModel model = new RequestModel();
		model.putCtl("user_center");
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<User_centerIndexModel>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Replies with any status other than 1 are ignored, so the views keep the previous
				// data and mActModel is not cleared.
				if (actModel.getStatus() == 1)
				{
					mActModel = actModel;
					bindData();
				}
			}

			@Override
			public void onFinish()
			{
				// Stops the pull-to-refresh state when the request ends, so it is not left to the
				// success branch alone.
				onRefreshComplete();
			}
		});
	}

	protected void bindData()
	{
		if (mActModel != null)
		{
			SDViewBinder.setImageView(mActModel.getUser_avatar(), mIv_user_head, ImageLoaderManager.getOptionsNoCacheNoResetViewBeforeLoading());
			SDViewBinder.setTextView(mTv_user_name, mActModel.getUser_name());
			String mobile = mActModel.getUser_moblie();
			// The number is masked by SDOtherUtil.hideMobile before display; the raw value remains
			// only in mActModel.
			mobile = SDOtherUtil.hideMobile(mobile);
			SDViewBinder.setTextView(mTv_user_moblie, mobile);
			SDViewBinder.setTextView(mTv_user_money_format, mActModel.getUser_money_format());
			SDViewBinder.setTextView(mTv_ecv_count, mActModel.getEcv_count());
			SDViewBinder.setTextView(mTv_user_score_format, mActModel.getUser_score());

			SDViewBinder.setTextView(mTv_shop_tel, mActModel.getShop_tel());
			// Underlines the service phone number; taps on its row are handled by clickCallPhone.
			mTv_shop_tel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
	}

	private void initTitle()
	{
		// The left image and the settings item on the right are set up only when is_plugin_dc is
		// not 1; in plugin mode the title shows only its middle text.
		if (AppRuntimeWorker.getIs_plugin_dc() != 1)
		{
			mTitle.setLeftImageLeft(0);
			// Exactly one right item is created, so index 0 is its only valid index.
			mTitle.initRightItem(1);
			mTitle.getItemRight(0).setImageLeft(R.drawable.ic_my_setting_dc);
		}
		mTitle.setMiddleTextTop("我的");
	}

	private void registeClick()
	{
		// Every row uses this fragment as its listener; onClick routes by view id.
		mLl_accountmanagement.setOnClickListener(this);
		mLl_addresslist.setOnClickListener(this);
		mLl_mycomment.setOnClickListener(this);
		mLl_mycollection.setOnClickListener(this);

		mLl_callPhone.setOnClickListener(this);
		mLl_account_balance.setOnClickListener(this);
		mLl_red_money.setOnClickListener(this);
		mLl_point.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Ids without a case fall to default and do nothing.
		switch (v.getId())
		{
		case R.id.ll_accountmanagement://账户管理
			clickAccountManagement();
			break;
		case R.id.ll_account_balance://账户余额
			clickAccount_balance();
			break;
		case R.id.ll_red_money://红包
			clickRed_money();
			break;
		case R.id.ll_point://积分
			clickPoint();
			break;
		case R.id.ll_addresslist://地址管理
			clickAddressList();
			break;
		case R.id.ll_mycomment://我的点评
			clickMyComment();
			break;
		case R.id.ll_mycollection://我的收藏
			clickMyCollection();
			break;
		case R.id.ll_callphone://客服电话
			clickCallPhone();
			break;
		default:
			break;
		}
	}

	/**
	 * 账户余额
	 */
	private void clickAccount_balance()
	{
		Intent intent = new Intent(getActivity(), Account_balanceActivity_dc.class);
		startActivity(intent);
	}

	/**
	 * 红包
	 */
	private void clickRed_money()
	{
		Intent intent = new Intent(getActivity(), Red_moneyActivity_dc.class);
		startActivity(intent);
	}

	/**
	 * 积分
	 */
	private void clickPoint()
	{
		Intent intent = new Intent(getActivity(), PointActivity_dc.class);
		startActivity(intent);
	}

	/**
	 * 我的点评
	 */
	private void clickMyComment()
	{
		Intent intent = new Intent(getActivity(), MyCommentActivity_dc.class);
		startActivity(intent);
	}

	/**
	 * 我的收藏
	 */
	private void clickMyCollection()
	{
		Intent intent = new Intent(getActivity(), MyCollectionActivity_dc.class);
		startActivity(intent);
	}

	/**
	 * 地址管理
	 */
	private void clickAddressList()
	{
		Intent intent = new Intent(getActivity(), MyAddressActivity_dc.class);
		startActivity(intent);
	}

	/**
	 * 账户管理
	 */
	private void clickAccountManagement()
	{
		Intent intent = new Intent(getActivity(), AccountManagementActivity_dc.class);
		startActivity(intent);
	}

	/**
	 * 设置
	 */
	@Override
	public void onCLickRight_SDTitleSimple(SDTitleItem v, int index)
	{
		// The index is ignored, so any right title item opens settings; initTitle creates only
		// one.
		Intent intent = new Intent(getActivity(), SettingActivity_dc.class);
		startActivity(intent);
	}

	/**
	 * 打电话
	 */
	private void clickCallPhone()
	{
		// Uses the number from the last loaded reply, so before the first successful load the
		// toast is shown instead of dialing.
		String kfPhone = mActModel != null ? mActModel.getShop_tel() : null;
		if(!TextUtils.isEmpty(kfPhone))
		{
			Intent intent = SDIntentUtil.getIntentCallPhone(kfPhone);
			SDActivityUtil.startActivity(this, intent);
		}else
		{
			SDToast.showToast("未找到客服电话");
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		// Reloads each time the fragment becomes visible again; becoming hidden sends no request.
		if (hidden == false)
		{
			requestData();
		}

		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume()
	{
		// Skips the request while hidden, because onHiddenChanged(false) loads the data once the
		// fragment is shown.
		if (isHidden() == false)
		{
			requestData();
		}

		super.onResume();
	}

}
