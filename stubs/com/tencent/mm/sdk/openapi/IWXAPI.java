// Stand-in for the WeChat SDK's IWXAPI: nothing is sent, so no payment is ever made.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI
{
	boolean registerApp(String appId);

	/** Always false: the request is not sent (cancelled, unpaid). */
	boolean sendReq(PayReq req);
}
