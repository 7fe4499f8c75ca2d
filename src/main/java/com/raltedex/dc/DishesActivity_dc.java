/*
 * Dish-selection screen that hosts StoreTakeawayFragment_dc in dishes mode, passing it the store
 * id and starting price taken from the intent.
 */
package com.raltedex.dc;

import android.os.Bundle;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.fragment.StoreTakeawayFragment_dc;
import com.tque.www.R;

/**
 * 选择菜品
 * 
 */
public class DishesActivity_dc extends BaseActivity {
	public static final String EXTRA_ID = "extra_id";
	public static final String EXTRA_START_PRICE = "extra_start_price";

	private int mId;
	private double mStartPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_dishes_dc);
		init();
	}
	
	private void init(){
		getIntentData();
		initTitle();
		addFragment();
	}
	/**
	 * Missing extras fall back to id 0 and start price 0.0.
	 */
	private void getIntentData(){
		mId = getIntent().getIntExtra(EXTRA_ID, 0);
		mStartPrice = getIntent().getDoubleExtra(EXTRA_START_PRICE, 0);
	}
	private void initTitle(){
		mTitle.setMiddleTextTop("选择菜品");
	}
	/**
	 * The fragment is set up through setters before replace, so its id, mode and price are in
	 * place before it is attached.
	 */
	private void addFragment(){
		StoreTakeawayFragment_dc fragment = new StoreTakeawayFragment_dc();
		fragment.setmId(mId);
		fragment.setmIsDishes(true);
		fragment.setmStartPrice(mStartPrice);
		getSDFragmentManager().replace(R.id.ll_dishes, fragment);
	}
}
