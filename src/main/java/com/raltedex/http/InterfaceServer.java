/*
 * Sends each request as a URL-encoded form POST to a server address, which a stored setting can
 * override. The JSON reply is parsed into the type argument of the caller's callback subclass.
 * onStart runs on the calling thread; success or failure, then onFinish, run on the main thread,
 * where the running counter is also lowered. Before onSuccess, a BaseActModel reply may be shown
 * as a toast and may refresh the stored login user. The encoder puts login credentials first, then
 * request values, then Base64 file contents.
 */
package com.raltedex.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.raltedex.app.App;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.config.SDConfig;
import com.raltedex.library.utils.SDToast;
import com.raltedex.model.BaseActModel;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.User_infoModel;
import com.tque.www.R;

/**
 * 向服务端发请求：后台线程POST表单（x-www-form-urlencoded），结果回到主线程
 */
public class InterfaceServer
{
	private static final InterfaceServer mInstance = new InterfaceServer();

	/** 一个线程: 回答按请求的顺序到达 (接连的重算请求以最后一个为准) */
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Raised on the caller's thread before the job is queued and lowered on the main thread after
	 * the callbacks, so it counts both queued and in-flight requests.
	 */
	private final AtomicInteger mRunning = new AtomicInteger();

	public static InterfaceServer getInstance()
	{
		return mInstance;
	}

	/** 正在进行的请求数 */
	public int getRunningCount()
	{
		return mRunning.get();
	}

	public <T> void requestInterface(final RequestModel model, final SDRequestCallBack<T> callBack)
	{
		mRunning.incrementAndGet();
		callBack.onStart();
		final Handler handler = new Handler(Looper.getMainLooper());
		// Read once per call; a value saved under config_server_url replaces the built-in
		// server_url.
		final String url = SDConfig.getConfig().getString(R.string.config_server_url, App.getApplication().getString(R.string.server_url));
		mExecutor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				Object result = null;
				Exception error = null;
				try
				{
					String text = post(url, encode(model));
					// The target type is the T of the callback's SDRequestCallBack subclass,
					// resolved by getModelType.
					result = JSON.parseObject(text, getModelType(callBack));
					// A body that parses to null is sent to onFailure, the same as a network
					// error.
					if (result == null)
					{
						throw new HttpException("empty response", null);
					}
				} catch (Exception e)
				{
					error = e;
				}
				final Object actModel = result;
				final Exception e = error;
				handler.post(new Runnable()
				{
					@SuppressWarnings("unchecked")
					@Override
					public void run()
					{
						try
						{
							// On success, actModel is stored on the callback before onResult and
							// onSuccess, so both see it; the ResponseInfo passed to onSuccess is
							// empty.
							if (e == null)
							{
								((SDRequestCallBack<Object>) callBack).actModel = actModel;
								onResult(model, actModel, callBack.isShowInfo());
								callBack.onSuccess(new ResponseInfo<String>());
							} else
							{
								callBack.onFailure(new HttpException(e.toString(), e), "网络请求失败");
							}
						} finally
						{
							// Done in finally, so the counter drops and onFinish runs even if
							// onResult or onSuccess throws.
							mRunning.decrementAndGet();
							callBack.onFinish();
						}
					}
				});
			}
		});
	}

	/** 显示info；已登录用户的资料被修改时更新本地用户 */
	private void onResult(RequestModel model, Object actModel, boolean showInfo)
	{
		// Replies that are not a BaseActModel skip both the toast and the user update.
		if (!(actModel instanceof BaseActModel))
		{
			return;
		}
		BaseActModel act = (BaseActModel) actModel;
		if (showInfo && !TextUtils.isEmpty(act.getInfo()))
		{
			SDToast.showToast(act.getInfo());
		}
		LocalUserModel user = LocalUserModel.getLocalUser();
		// Only a positive-status reply whose user id matches the stored login replaces the stored
		// user, passing false to dealLoginSuccess.
		if (user != null && act.getStatus() > 0)
		{
			if (act instanceof User_infoModel && ((User_infoModel) act).getId() == user.getUser_id())
			{
				LocalUserModel.dealLoginSuccess((User_infoModel) act, false);
			}
		}
	}

	private static Type getModelType(SDRequestCallBack<?> callBack)
	{
		Class<?> clazz = callBack.getClass();
		// Walks up from the callback's class until its direct generic superclass is
		// SDRequestCallBack<X>, then returns X. For example, new
		// SDRequestCallBack<User_infoModel>(){} matches at once and yields User_infoModel.
		while (!(clazz.getGenericSuperclass() instanceof ParameterizedType)
				|| ((ParameterizedType) clazz.getGenericSuperclass()).getRawType() != SDRequestCallBack.class)
		{
			clazz = clazz.getSuperclass();
		}
		return ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
	}

	/** 登录用户的auth_id、auth_pwd在前，之后是请求参数；Map、List等对象为json，上传文件为Base64 */
	private static String encode(RequestModel model) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		LocalUserModel user = LocalUserModel.getLocalUser();
		if (user != null)
		{
			// Credentials go first, so a request key with the same name appears later in the body
			// as a second value.
			add(sb, "auth_id", String.valueOf(user.getUser_id()));
			add(sb, "auth_pwd", user.getUser_pwd());
		}
		for (Map.Entry<String, Object> entry : model.getData().entrySet())
		{
			Object value = entry.getValue();
			// Null values are left out rather than sent empty.
			if (value != null)
			{
				// Strings, numbers and booleans are sent as text; anything else, such as a Map or
				// List, is sent as its JSON string.
				boolean plain = value instanceof String || value instanceof Number || value instanceof Boolean;
				add(sb, entry.getKey(), plain ? String.valueOf(value) : JSON.toJSONString(value));
			}
		}
		for (Object[] file : model.getListFile())
		{
			// Each file entry is a pair of form key and File; the whole file is read into memory
			// and sent as Base64 text.
			add(sb, (String) file[0], Base64.getEncoder().encodeToString(Files.readAllBytes(((File) file[1]).toPath())));
		}
		return sb.toString();
	}

	private static void add(StringBuilder sb, String key, String value) throws Exception
	{
		// The ampersand is added only once the body is non-empty. Key and value are both UTF-8
		// form-encoded, so a space becomes +.
		sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
	}

	private static String post(String url, String body) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			// 10 seconds to connect and 30 seconds for each read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 fails, other 2xx codes included.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new HttpException("HTTP " + conn.getResponseCode(), null);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
			{
				bytes.write(buf, 0, n);
			}
			in.close();
			// Bytes are collected first and decoded once, so UTF-8 characters split across reads
			// stay whole.
			return bytes.toString("UTF-8");
		} finally
		{
			conn.disconnect();
		}
	}
}
