/*
 * Robolectric tests that drive the account screens through AppHost as a user would: logging in,
 * renaming, changing the password with an SMS code, and rebinding the mobile. Each test then
 * checks the stored user map and what the screens show. Every test creates its own user with a
 * fresh id, so one test's changes cannot leak into another. Reads of user fields and sent codes
 * happen inside synchronized blocks.
 */
package com.raltedex.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.LoginActivity;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.User_infoModel;
import com.raltedex.test.AppHost;
import com.raltedex.test.AppTestBase;

public class AccountTest extends AppTestBase
{
	private final AppHost mHost = new AppHost();

	/** A fresh user of our own (tests change name, password and mobile); logged in when asked. */
	private JSONObject newUser(boolean login)
	{
		synchronized (db())
		{
			// The id makes name and mobile unique: id 42 gives acc42 and 13700000042.
			int id = db().newId();
			JSONObject u = new JSONObject(true);
			u.put("id", id);
			u.put("user_name", "acc" + id);
			u.put("user_pwd", "123456");
			u.put("mobile", String.format("137%08d", id));
			u.put("money", 0.0);
			u.put("score", 0);
			u.put("avatar", "");
			db().table("users").add(u);
			if (login)
			{
				// The JSON round trip turns the map into the User_infoModel that dealLoginSuccess
				// expects. The user is stored locally as a real login would store it, without
				// using the login screen.
				LocalUserModel.dealLoginSuccess(JSON.parseObject(u.toJSONString(), User_infoModel.class), false);
			}
			// The map itself is returned, and tests later read changed values back from it with
			// field.
			return u;
		}
	}

	private void openAccount()
	{
		mHost.start(new Intent(RuntimeEnvironment.getApplication(), AccountManagementActivity_dc.class), -1);
	}

	private String sentCode(String mobile)
	{
		synchronized (db())
		{
			// Fetches the code recorded for that mobile, so the test types what was actually sent.
			return db().find("sms_codes", "mobile", mobile).getString("code");
		}
	}

	private String field(JSONObject u, String key)
	{
		synchronized (db())
		{
			return u.getString(key);
		}
	}

	@Test
	public void logIn()
	{
		JSONObject u = newUser(false);
		mHost.launch();
		mHost.tap("tab_3");
		// With no stored login, the third tab must lead to LoginActivity.
		assertTrue(mHost.current() instanceof LoginActivity);
		mHost.type("act_login_et_username", u.getString("user_name"));
		mHost.type("act_login_et_password", "123456");
		mHost.tap("act_login_btn_login");
		assertTrue(mHost.current() instanceof MainActivity_dc);
		// A successful login must also have stored the user locally.
		assertEquals(u.getIntValue("id"), LocalUserModel.getLocalUser().getUser_id());
		mHost.tap("tab_3");
		assertEquals(u.getString("user_name"), mHost.text("tv_user_name"));
	}

	@Test
	public void openAccountManagement()
	{
		JSONObject u = newUser(true);
		mHost.launch();
		mHost.tap("tab_3");
		mHost.tap("ll_accountmanagement");
		assertTrue(mHost.current() instanceof AccountManagementActivity_dc);
		assertEquals(u.getString("user_name"), mHost.text("tv_username"));
		assertEquals(u.getString("mobile"), mHost.text("tv_mobile"));
	}

	@Test
	public void changeUsername()
	{
		JSONObject u = newUser(true);
		String name = "new" + u.getString("id");
		openAccount();
		mHost.tap("ll_username");
		mHost.type("et_username", name);
		mHost.tap("tv_submit");
		assertTrue(mHost.current() instanceof AccountManagementActivity_dc);
		assertEquals(name, field(u, "user_name"));
		// the account screen reloads with the new name as the credentials
		assertEquals(name, mHost.text("tv_username"));
	}

	@Test
	public void changeUsernameEmpty()
	{
		JSONObject u = newUser(true);
		openAccount();
		mHost.tap("ll_username");
		mHost.tap("tv_submit");
		// An empty name must be refused with this toast, and the user must stay on the edit
		// screen.
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertTrue(mHost.current() instanceof ModifyUsernameActivity_dc);
		// The stored name must be unchanged.
		assertEquals("acc" + u.getString("id"), field(u, "user_name"));
	}

	@Test
	public void changePasswordWithSmsCode()
	{
		JSONObject u = newUser(true);
		openAccount();
		mHost.tap("ll_password");
		// The password screen must prefill the logged-in user's mobile.
		assertEquals(u.getString("mobile"), mHost.text("et_mobile"));
		mHost.tap("btn_send_code");
		mHost.type("et_code", sentCode(u.getString("mobile")));
		mHost.type("et_password", "654321");
		mHost.tap("tv_sbumit");
		assertTrue(mHost.current() instanceof AccountManagementActivity_dc);
		assertEquals("654321", field(u, "user_pwd"));
		// Both the stored record and the local login must carry the new password.
		assertEquals("654321", LocalUserModel.getLocalUser().getUser_pwd());
		assertEquals(u.getString("user_name"), mHost.text("tv_username"));
	}

	@Test
	public void verifyOldMobileAndBindNew()
	{
		JSONObject u = newUser(true);
		// Same id with a 136 prefix, so the new number differs from the 137 one newUser gave.
		String mobile = String.format("136%08d", u.getIntValue("id"));
		openAccount();
		mHost.tap("ll_mobile");
		assertTrue(mHost.current() instanceof VerifyOldMobileActivity_dc);
		mHost.tap("btn_send_code");
		mHost.type("et_code", sentCode(u.getString("mobile")));
		mHost.tap("tv_submit");
		assertTrue(mHost.current() instanceof BindMobileActivity_dc);
		// the send button carries on the countdown begun on the previous screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		mHost.type("et_mobile", mobile);
		mHost.tap("btn_send_code");
		mHost.type("et_code", sentCode(mobile));
		mHost.tap("tv_submit");
		assertTrue(mHost.current() instanceof AccountManagementActivity_dc);
		assertEquals(mobile, field(u, "mobile"));
		// The new number must be stored and shown once the user is back on the account screen.
		assertEquals(mobile, mHost.text("tv_mobile"));
	}
}
