/*
 * Runs the interactive session: main runs Session through JUnit so that Robolectric sets up the
 * Android environment, prints any failure traces and exits with 0 on success, else 1. Session
 * starts the local server on port 18080 and launches the app through AppHost. It then loops: run
 * one command line, print the screen's texts, write a screenshot, read the next line. The loop
 * stops on quit, at end of input, or once the app has exited.
 */
package com.raltedex.start;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.widget.RatingBar;

import com.raltedex.test.AppHost;

/**
 * The start command (./start): runs the local server, launches the app under Robolectric as its host does, prints the
 * screen's texts and writes a PNG screenshot, then answers typed lines (see the README): tap ID, item LIST-ID N,
 * type ID|- TEXT, right N, text TEXT, rate ID N, pick FILE, wait SECONDS, back, quit.
 */
public class StartApp
{
	public static void main(String[] args)
	{
		// Set before JUnitCore builds the runner, so Robolectric's setup sees it.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(Session.class);
		for (Failure failure : result.getFailures())
		{
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * The qualifiers fix a 360x640 dp screen; native graphics mode lets the screenshots draw real
	 * pixels.
	 */
	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public static class Session
	{
		@Test
		public void run() throws Exception
		{
			server.LocalServer.start(18080);
			AppHost host = new AppHost();
			host.launch();
			File png = new File(System.getProperty("screenshot", "screen.png")).getAbsoluteFile();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			// Starts empty, so the first pass runs no command and only prints the launch screen.
			String line = "";
			while (line != null && !line.trim().equals("quit"))
			{
				// At most three words: for type, the third word keeps the rest of the line with
				// its spaces ("type - a b" gives "a b"); text and pick instead take everything
				// after their five-character keyword.
				String[] words = line.trim().split("\\s+", 3);
				try
				{
					switch (words[0])
					{
					case "tap":
						host.tap(words[1]);
						break;
					case "item":
						host.tapItem(words[1], Integer.parseInt(words[2]));
						break;
					case "type":
						host.type(words[1], words.length > 2 ? words[2] : "");
						break;
					case "right":
						host.tapTitleRight(Integer.parseInt(words[1]));
						break;
					case "text":
						host.tapText(line.trim().substring(5).trim());
						break;
					case "rate":
						((RatingBar) host.find(words[1])).setRating(Float.parseFloat(words[2]));
						host.settle();
						break;
					case "pick":
						host.pick(new File(line.trim().substring(5).trim()));
						break;
					case "wait":
						// Seconds may be fractional: wait 1.5 runs the clock on by 1500 ms.
						host.waitFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
						break;
					case "back":
						host.back();
						break;
					case "":
						break;
					default:
						System.out.println("? tap ID | item LIST-ID N | type ID|- TEXT | right N | text TEXT | rate ID N | pick FILE | wait SECONDS | back | quit");
					}
				} catch (RuntimeException e)
				{
					System.out.println("! " + e.getMessage());
				}
				System.out.print(host.screen());
				if (host.current() != null)
				{
					host.screenshot(png);
					System.out.println("(screenshot " + png + ")");
				}
				System.out.print("> ");
				System.out.flush();
				// Once the app has exited, no more input is read; null ends the loop just as end
				// of input does.
				line = host.current() == null ? null : in.readLine();
			}
		}
	}
}
