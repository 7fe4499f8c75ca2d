// Stand-in for xUtils 2 ResponseInfo (not served): the raw reply handed to request callbacks.
package com.lidroid.xutils.http;

public class ResponseInfo<T>
{
	public final T result;

	public ResponseInfo(T result)
	{
		this.result = result;
	}
}
