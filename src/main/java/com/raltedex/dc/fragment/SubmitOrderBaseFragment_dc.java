/*
 * Holds the merchant id and cart response shared by the order-submission fragments; setting the
 * response triggers refreshData so subclasses rebind.
 */
package com.raltedex.dc.fragment;

import com.raltedex.dc.SubmitOrderActivity_dc;
import com.raltedex.dc.model.Dcorder_cartActModel;
import com.raltedex.fragment.BaseFragment;

public class SubmitOrderBaseFragment_dc extends BaseFragment
{
	protected int mId;
	protected Dcorder_cartActModel mActModel;

	public void setmId(int mId)
	{
		this.mId = mId;
	}

	public void setmActModel(Dcorder_cartActModel mActModel)
	{
		this.mActModel = mActModel;
		refreshData();
	}

	@Override
	protected void init()
	{
		getIntentData();
	}

	private void getIntentData()
	{
		// Falls back to 0 when the intent carries no id.
		mId = getActivity().getIntent().getIntExtra(SubmitOrderActivity_dc.EXTRA_ID, 0);
	}

}
