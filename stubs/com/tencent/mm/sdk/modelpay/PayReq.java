// Stand-in for the WeChat SDK's PayReq (billing, not served): the fields of a WeChat pay request.
package com.tencent.mm.sdk.modelpay;

public class PayReq
{
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
