/*
 * Exercises InterfaceServer's request path against the local server that AppTestBase starts and
 * points the app at. Each test builds a RequestModel and hands it to send, which waits until no
 * request is running. It then checks the callback order recorded in mCalls, the model the callback
 * parsed and the latest toast. The cases are saving a default address and reading it back, a
 * request with no logged-in user, and a request to an address where no server answers.
 */
package com.raltedex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.raltedex.LoginActivity;
import com.raltedex.app.AppHelper;
import com.raltedex.dc.model.Consignee_listModel;
import com.raltedex.dc.model.Dc_consignee_indexActModel;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.config.SDConfig;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.RequestModel;
import com.raltedex.test.AppTestBase;
import com.tque.www.R;

public class InterfaceServerTest extends AppTestBase
{
	/**
	 * Shared by all requests of a test; send clears it first, so each assertion sees only the
	 * callbacks of the latest request.
	 */
	private final List<String> mCalls = new ArrayList<String>();

	/** Records the callbacks in order. */
	private SDRequestCallBack<Dc_consignee_indexActModel> callBack()
	{
		return new SDRequestCallBack<Dc_consignee_indexActModel>()
		{
			@Override
			public void onStart()
			{
				mCalls.add("start");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				mCalls.add("success");
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				mCalls.add("failure");
			}

			@Override
			public void onFinish()
			{
				mCalls.add("finish");
			}
		};
	}

	/**
	 * Blocks through waitIdle (10 s at most) until InterfaceServer reports no running request,
	 * then returns the model the callback parsed; the transport-failure test expects null here.
	 */
	private Dc_consignee_indexActModel send(RequestModel model)
	{
		mCalls.clear();
		SDRequestCallBack<Dc_consignee_indexActModel> cb = callBack();
		InterfaceServer.getInstance().requestInterface(model, cb);
		waitIdle();
		return cb.actModel;
	}

	@Test
	public void savedAddressIsListedAsDefault()
	{
		login();
		RequestModel save = new RequestModel();
		save.putCtl("dc_consignee");
		save.putAct("save_dc_consignee");
		save.put("consignee", "王测试");
		save.put("mobile", "13700000001");
		save.put("api_address", "上海市徐汇区漕溪北路");
		save.put("address", "3号楼");
		save.put("xpoint", 121.43);
		save.put("ypoint", 31.19);
		// The list check below counts is_main over every entry and expects a total of exactly 1
		// after this save.
		save.put("is_main", 1);
		assertEquals(1, send(save).getStatus());
		assertEquals(Arrays.asList("start", "success", "finish"), mCalls);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// Only the controller is set, and the reply is read as the consignee list.
		RequestModel list = new RequestModel();
		list.putCtl("dc_consignee");
		Dc_consignee_indexActModel act = send(list);
		assertEquals(1, act.getStatus());
		Consignee_listModel saved = null;
		int defaults = 0;
		for (Consignee_listModel c : act.getConsignee_list())
		{
			// Keeps the last entry whose consignee matches and sums is_main over all entries; with
			// flags 1, 0, 0 the sum is 1, meaning one default.
			saved = "王测试".equals(c.getConsignee()) ? c : saved;
			defaults += c.getIs_main();
		}
		assertNotNull(saved);
		assertEquals(1, saved.getIs_main());
		assertEquals(1, defaults);
		// The saved address is kept as two parts; joined, they must give back the two strings that
		// were saved.
		assertEquals("上海市徐汇区漕溪北路3号楼", saved.getApi_address() + saved.getAddress());
	}

	@Test
	public void requestWithoutUserIsRefused()
	{
		// With no local user the refusal arrives as an ordinary reply with status 0, so onSuccess,
		// not onFailure, is recorded.
		LocalUserModel.clearLocalUser();
		RequestModel list = new RequestModel();
		list.putCtl("dc_consignee");
		Dc_consignee_indexActModel act = send(list);
		assertEquals(0, act.getStatus());
		assertEquals("请先登录", act.getInfo());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("start", "success", "finish"), mCalls);

		// A bare Activity is enough here; the test expects isLogin, when it returns false, to have
		// started LoginActivity from it.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertFalse(AppHelper.isLogin(activity));
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		login();
		assertTrue(AppHelper.isLogin(activity));
	}

	@Test
	public void transportFailureReachesOnFailureAndOnFinish()
	{
		login();
		// Loopback port 1 is expected to refuse the connection, so the request ends in start,
		// failure, finish with no parsed model.
		SDConfig.getConfig().setString(R.string.config_server_url, "http://127.0.0.1:1/");
		RequestModel list = new RequestModel();
		list.putCtl("dc_consignee");
		assertNull(send(list));
		assertEquals(Arrays.asList("start", "failure", "finish"), mCalls);
	}
}
