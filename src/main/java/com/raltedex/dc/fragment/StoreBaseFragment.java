/*
 * Shared base fragment that stores a store id for subclasses to read as mId.
 */
package com.raltedex.dc.fragment;

import com.raltedex.fragment.BaseFragment;

public class StoreBaseFragment extends BaseFragment
{

	protected int mId;

	public void setmId(int id)
	{
		this.mId = id;
	}

}
