/*
 * A bottom cart bar showing the item count, the total price and a submit button, plus a pop-up
 * list of the cart's items. updateShopcart loads the cart from MerchantFoodModelDao for a location
 * and hands the list to the adapter. updateShopcartByAdapter then recomputes the count, the price
 * and the button from the adapter's data. The first load builds the adapter with mActivity, and
 * the button compares totals against mStartPrice, so the host should set both before calling
 * updateShopcart. Quantity changes in the pop-up and the clear action are reported to
 * OnFoodChangedListener, and the totals are recomputed afterwards.
 */
package com.raltedex.dc.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.dc.adapter.CartFoodAdapter_dc;
import com.raltedex.dc.dao.MerchantFoodModelDao;
import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.library.utils.SDNumberUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.utils.SDFormatUtil;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

public class DcShopcartBottomView extends LinearLayout
{

	public View mRl_shopcart;
	public TextView mTvShopcartNumber;
	public TextView mTvShopcartPrice;
	public TextView mTvDone;

	public View mViewPop;
	public ListView mLv_cart_content;
	public TextView mTv_clear_cart;

	/**
	 * mStartPrice is the minimum total an order must reach. mCanSubmit records whether the submit
	 * button currently passes clicks on to its listener.
	 */
	private double mStartPrice;
	private boolean mCanSubmit;
	/**
	 * When true, the shortfall label omits the "起送" suffix.
	 */
	private boolean mIsDishes = false;
	private boolean mIsClosed = false;

	private CartFoodAdapter_dc mAdapter;
	private OnFoodChangedListener mListenerFoodChanged;
	private OnClickSubmitListener mListenerOnClickSubmit;
	private Activity mActivity;

	public void setmIsDishes(boolean mIsDishes)
	{
		this.mIsDishes = mIsDishes;
	}

	/** 营业状态 */
	public void setmIsClosed(boolean mIsClosed)
	{
		// Setting this reloads the cart straight away with the last location id. Before any call
		// to updateShopcart, that id is still 0.
		this.mIsClosed = mIsClosed;
		updateShopcart(mLocationId);
	}

	private int mLocationId;

	public void setmStartPrice(double mStartPrice)
	{
		this.mStartPrice = mStartPrice;
	}

	public void setmListenerOnClickSubmit(OnClickSubmitListener listenerOnClickSubmit)
	{
		mListenerOnClickSubmit = listenerOnClickSubmit;
	}

	public void setmListenerFoodChanged(OnFoodChangedListener listenerFoodChanged)
	{
		mListenerFoodChanged = listenerFoodChanged;
	}

	public void setmActivity(Activity activity)
	{
		this.mActivity = activity;
	}

	public CartFoodAdapter_dc getmAdapter()
	{
		return mAdapter;
	}

	public DcShopcartBottomView(Context context)
	{
		this(context, null);
	}

	public DcShopcartBottomView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		// The layout is attached to this view, so findViews can look the children up directly on
		// it.
		LayoutInflater.from(getContext()).inflate(R.layout.view_shopcart_bottom_dc, this, true);
		findViews();
		registerClick();
	}

	private void findViews()
	{
		mRl_shopcart = findViewById(R.id.rl_shopcart);
		mTvShopcartNumber = (TextView) findViewById(R.id.tv_shopcart_number);
		mTvShopcartPrice = (TextView) findViewById(R.id.tv_shopcart_price);
		mTvDone = (TextView) findViewById(R.id.tv_done);
		mViewPop = findViewById(R.id.view_pop);
		mLv_cart_content = (ListView) findViewById(R.id.lv_cart_content);
		mTv_clear_cart = (TextView) findViewById(R.id.tv_clear_cart);
	}

	private void registerClick()
	{
		mRl_shopcart.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				toggleCartFoodView();
			}
		});

		mTv_clear_cart.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The list reference is taken before updateData(null) empties the adapter. That
				// lets the DAO zero the counts and the listener see every cleared item. The
				// recompute that follows brings the totals to 0 and hides the pop-up.
				if (mAdapter != null)
				{
					List<MerchantFoodModel> listModel = mAdapter.getData();
					MerchantFoodModelDao.updateNumber0(listModel);
					if (mListenerFoodChanged != null)
					{
						mListenerFoodChanged.onFoodChanged(listModel);
					}
					mAdapter.updateData(null);
				}
				updateShopcartByAdapter();
			}
		});

		mTvDone.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Clicks are swallowed while the total is below the start price or the shop is
				// closed.
				if (mCanSubmit)
				{
					if (mListenerOnClickSubmit != null)
					{
						mListenerOnClickSubmit.onClick(v);
					}
				}
			}
		});
	}

	public void toggleCartFoodView()
	{
		if (mViewPop.getVisibility() == View.VISIBLE)
		{
			hideCartFoodView();
		} else
		{
			showCartFoodView();
		}
	}

	public void showCartFoodView()
	{
		// An empty cart never opens the pop-up. The list height is fixed before the pop-up is
		// shown.
		if (mAdapter != null && mAdapter.getCount() > 0)
		{
			updateListViewHeight();
			SDViewUtil.show(mViewPop);
		}
	}

	private void updateListViewHeight()
	{
		// The list is capped at half the screen height. For example, on a screen 1920 high, a list
		// 1200 tall is set to 960, while a list 600 tall stays at wrap_content.
		int screenHeight = SDViewUtil.getScreenHeight();
		int height = SDViewUtil.getListViewTotalHeight(mLv_cart_content);
		if (height > screenHeight / 2)
		{
			SDViewUtil.setViewHeight(mLv_cart_content, screenHeight / 2);
		} else
		{
			SDViewUtil.setViewHeight(mLv_cart_content, LayoutParams.WRAP_CONTENT);
		}
	}

	public void hideCartFoodView()
	{
		SDViewUtil.hide(mViewPop);
	}

	public void whetherHideCartFoodView()
	{
		if (mAdapter == null)
		{
			hideCartFoodView();
		} else if (mAdapter.getCount() <= 0)
		{
			hideCartFoodView();
		}
	}

	public void updateShopcart(int locationId)
	{
		this.mLocationId = locationId;
		// A closed shop queries id 0 instead of the given location. The location is still stored
		// in mLocationId.
		List<MerchantFoodModel> listModel = MerchantFoodModelDao.query(mIsClosed ? 0 : locationId);
		updateCartFood(listModel);
		updateShopcartByAdapter();
		// This runs after updateShopcartByAdapter so that "休息中" overwrites the label set by the
		// submit-button update, and a closed shop takes no order.
		if (mIsClosed)
		{
			mCanSubmit = false;
			SDViewBinder.setTextView(mTvDone, "休息中");
		}
	}

	private void updateShopcartByAdapter()
	{
		// A missing adapter or missing data leaves both totals at 0. The count badge is then
		// hidden, and submitting stays blocked whenever mStartPrice is above 0.
		int number = 0;
		double price = 0;
		if (mAdapter != null)
		{
			List<MerchantFoodModel> listModel = mAdapter.getData();
			if (listModel != null)
			{
				for (MerchantFoodModel item : listModel)
				{
					number += item.getNumber();
					price = SDNumberUtil.add(price, item.getPriceTotal(), 1);
				}
			}
		}

		// Once the totals are known, the list height, count, price and button are refreshed. Last,
		// the pop-up closes if the cart has become empty.
		updateListViewHeight();
		updateShopcartNumber(number);
		updateShopcartPrice(price);
		updateShopcartSubmitButton(price);
		whetherHideCartFoodView();
	}

	private void updateCartFood(List<MerchantFoodModel> listModel)
	{
		// The adapter is created only once, with whatever mActivity was set at that moment. Later
		// calls only swap its data, and the listener it was given keeps routing plus and minus
		// clicks.
		if (mAdapter == null)
		{
			mAdapter = new CartFoodAdapter_dc(listModel, mActivity);
			mAdapter.setmListener(new CartFoodAdapter_dc.CartFoodAdapterListener()
			{

				@Override
				public void onReduceClick(MerchantFoodModel model, View v)
				{
					notifyFoodChangedByNumberChange(model);
				}

				@Override
				public void onIncreseClick(MerchantFoodModel model, View v)
				{
					notifyFoodChangedByNumberChange(model);
				}
			});
			mLv_cart_content.setAdapter(mAdapter);
		} else
		{
			mAdapter.updateData(listModel);
		}
	}

	private void notifyFoodChangedByNumberChange(MerchantFoodModel model)
	{
		if (mListenerFoodChanged != null)
		{
			// A quantity change passes a one-item list holding only the changed food, whereas the
			// clear action passes the whole cart.
			List<MerchantFoodModel> listModel = new ArrayList<>();
			listModel.add(model);
			mListenerFoodChanged.onFoodChanged(listModel);
		}
		updateShopcartByAdapter();
	}

	private void updateShopcartSubmitButton(double price)
	{
		if (price < 0)
		{
			price = 0;
		}
		String content;
		boolean differenceMoreThanZero = false;
		// Example: with a start price of 20 and a total of 12.5, the difference is 7.5. The label
		// becomes "差" plus the formatted 7.5, followed by "起送" unless mIsDishes is set. With a
		// total of 0, the "差" prefix is dropped. Once the total reaches 20, the label is "选好了" and
		// submitting is allowed.
		if (SDNumberUtil.subtract(mStartPrice, price, 1) > 0)
		{
			differenceMoreThanZero = true;
		}
		if (differenceMoreThanZero)
		{

			String diffMoneyFormat = SDFormatUtil.formatMoneyChina(SDNumberUtil.subtract(
					mStartPrice, price, 1));
			if (mIsDishes)
			{
				content = "差" + diffMoneyFormat;
			} else
			{
				if (price > 0)
				{
					content = "差" + diffMoneyFormat + "起送";
				} else
				{
					content = diffMoneyFormat + "起送";
				}
			}

			// The blocked and allowed states use different background drawables, alongside the
			// mCanSubmit flag.
			SDViewUtil.setBackgroundResource(mTvDone, R.drawable.layer_main_color_corner_press);
			mCanSubmit = false;
		} else
		{
			content = "选好了";
			SDViewUtil.setBackgroundResource(mTvDone, R.drawable.selector_main_color_corner);
			mCanSubmit = true;
		}
		SDViewBinder.setTextView(mTvDone, content);
	}

	private void updateShopcartPrice(double price)
	{
		if (price < 0)
		{
			price = 0;
		}
		String priceFormat = SDFormatUtil.formatMoneyChina(price);
		SDViewBinder.setTextView(mTvShopcartPrice, priceFormat);
	}

	private void updateShopcartNumber(int number)
	{
		// At zero the badge is hidden, but its text is still set to "0".
		if (number <= 0)
		{
			SDViewUtil.hide(mTvShopcartNumber);
		} else
		{
			SDViewUtil.show(mTvShopcartNumber);
		}
		SDViewBinder.setTextView(mTvShopcartNumber, String.valueOf(number));
	}

	public interface OnFoodChangedListener
	{
		public void onFoodChanged(List<MerchantFoodModel> listModel);
	}

	public interface OnClickSubmitListener
	{
		public void onClick(View v);
	}
}
