/*
 * Base callback for InterfaceServer: its type argument names the reply class, and actModel
 * receives the parsed reply before onSuccess. The showInfo flag, true by default, controls both
 * the server info toast and the failure toast.
 */
package com.raltedex.http.listener;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.raltedex.library.utils.SDToast;

/**
 * 请求回调，T为返回的json解析成的实体类型（取自匿名子类的泛型参数）。服务端的info及失败信息默认以toast显示。
 */
public abstract class SDRequestCallBack<T>
{
	public T actModel;

	private final boolean mShowInfo;

	public SDRequestCallBack()
	{
		this(true);
	}

	public SDRequestCallBack(boolean showInfo)
	{
		mShowInfo = showInfo;
	}

	public boolean isShowInfo()
	{
		return mShowInfo;
	}

	public void onStart()
	{
	}

	public void onSuccess(ResponseInfo<String> responseInfo)
	{
	}

	public void onFailure(HttpException error, String msg)
	{
		if (mShowInfo)
		{
			SDToast.showToast(msg);
		}
	}

	public void onFinish()
	{
	}
}
