package com.raltedex.test;

import static org.robolectric.Shadows.shadowOf;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.raltedex.http.InterfaceServer;
import com.raltedex.library.config.SDConfig;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.User_infoModel;
import com.tque.www.R;

import server.Db;
import server.LocalServer;

/** Base of the tests: the local server (started once), login of the seed user, waiting for requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
	private static int sPort;
	protected LocalServer mServer;

	/** The server runs on a free port (test runs may overlap), set as the app's server address. */
	@Before
	public void startServer() throws Exception
	{
		// The port is picked once per JVM and the probe socket closed so the server can bind it.
		if (sPort == 0)
		{
			try (ServerSocket socket = new ServerSocket(0))
			{
				sPort = socket.getLocalPort();
			}
		}
		mServer = LocalServer.start(sPort);
		// Set before every test, which undoes a test that pointed the app elsewhere.
		SDConfig.getConfig().setString(R.string.config_server_url, "http://127.0.0.1:" + sPort + "/");
	}

	protected Db db()
	{
		return mServer.getDb();
	}

	/** Stores the seed user (id 1, "test", as the server holds it now) as the logged-in user. */
	protected void login()
	{
		// Read under the Db's monitor, so it does not interleave with other code locking the same
		// Db.
		synchronized (db())
		{
			LocalUserModel.dealLoginSuccess(JSON.parseObject(db().find("users", "id", 1).toJSONString(), User_infoModel.class), false);
		}
	}

	/** The seed user's balance as the server holds it. */
	protected double money()
	{
		synchronized (db())
		{
			return db().find("users", "id", 1).getDoubleValue("money");
		}
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	protected void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(10);
			} catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
		// One more idle runs callbacks posted just as the condition came true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until no request is running and its callbacks have run. */
	protected void waitIdle()
	{
		waitFor(() -> InterfaceServer.getInstance().getRunningCount() == 0);
	}
}
