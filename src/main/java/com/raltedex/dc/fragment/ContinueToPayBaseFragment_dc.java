/*
 * Base for continue-to-pay fragments; it holds the order model, and setting the model calls
 * refreshData so subclasses rebind.
 */
package com.raltedex.dc.fragment;

import com.raltedex.dc.model.Dcorder_orderActModel;
import com.raltedex.fragment.BaseFragment;

public class ContinueToPayBaseFragment_dc extends BaseFragment
{
	protected Dcorder_orderActModel mActModel;

	protected boolean mIsFirst = true;

	public void setmActModel(Dcorder_orderActModel mActModel)
	{
		this.mActModel = mActModel;
		refreshData();
	}

}
