/*
 * Shared request builders. Each one fills a RequestModel with a controller, an action and
 * parameters, sends it through InterfaceServer and leaves response handling to the caller's
 * callback. requestValidateCode asks for an SMS code for the mobile and type. requestBindMobile
 * submits the mobile and that code to user/bind_mobile.
 */
package com.raltedex.common;

import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.model.RequestModel;
import com.raltedex.model.Sms_send_sms_codeActModel;
import com.raltedex.model.User_infoModel;

public class CommonInterface
{
	/** 发送短信验证码，type：1绑定新手机号，2账户当前手机号 */
	public static void requestValidateCode(String mobile, int type, SDRequestCallBack<Sms_send_sms_codeActModel> listener)
	{
		RequestModel model = new RequestModel();
		model.putCtl("sms");
		model.putAct("send_sms_code");
		model.put("mobile", mobile);
		model.put("type", type);
		InterfaceServer.getInstance().requestInterface(model, listener);
	}

	public static void requestBindMobile(String mobile, String code, SDRequestCallBack<User_infoModel> listener)
	{
		RequestModel model = new RequestModel();
		model.putCtl("user");
		model.putAct("bind_mobile");
		model.put("mobile", mobile);
		model.put("code", code);
		InterfaceServer.getInstance().requestInterface(model, listener);
	}
}
