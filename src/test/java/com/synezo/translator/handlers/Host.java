package com.synezo.translator.handlers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.synezo.prototyper.Prototyper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Runs the plug-ins from the Plugins menu of the Prototyper stand-in opened on the sample, answers their file
 * dialogs by typing with xdotool, and reads the error Alerts they show.
 */
class Host
{
	/**
	 * The relative path resolves against the working directory, so the tests must run from the
	 * project root.
	 */
	static final File SAMPLE = new File("stubs/sample.vp").getAbsoluteFile();

	private static MenuBar menuBar;

	/** Clicks Plugins > name, starting the host the first time. */
	static synchronized void choose(String name) throws Exception
	{
		// The host starts once per JVM, since Platform.startup cannot be called twice. Later tests
		// reuse its window.
		if (menuBar == null)
		{
			Prototyper.main(new String[] { SAMPLE.getPath() });
			// This polls up to 100 × 100 ms for the window titled with the sample's file name.
			for (int i = 0; menuBar == null && i < 100; i++)
			{
				Thread.sleep(100);
				menuBar = onFx(() -> {
					for (Window window : Window.getWindows())
					{
						if (window instanceof Stage && SAMPLE.getName().equals(((Stage) window).getTitle()))
						{
							return (MenuBar) window.getScene().lookup(".menu-bar");
						}
					}
					return null;
				});
			}
		}
		// Only the first menu is searched, and a name with no matching item is ignored silently.
		for (MenuItem item : onFx(() -> menuBar.getMenus().get(0).getItems()))
		{
			if (item.getText().equals(name))
			{
				// Firing is queued on the FX thread, so this returns before the plug-in runs.
				// answer then waits for its dialog.
				Platform.runLater(item::fire);
			}
		}
	}

	/** Types the path into the open file dialog and presses Return; with no path, presses Escape. */
	static void answer(String path) throws Exception
	{
		String dialog = null;
		for (int i = 0; dialog == null && i < 100; i++)
		{
			Thread.sleep(100);
			dialog = dialog();
		}
		assertNotNull("no file dialog", dialog);
		// Keys go through XTEST to the focused window: chained behind a window, xdotool would send events GTK ignores
		xdotool("windowfocus", "--sync", dialog);
		if (path != null)
		{
			// In an open dialog the first '/' opens the location entry, which drops what is typed before it shows
			xdotool("type", path.substring(0, 1));
			Thread.sleep(500);
			xdotool("type", "--delay", "30", path.substring(1));
			Thread.sleep(500);
		}
		// The first Return may only take the location entry's completion
		for (int i = 0; dialog.equals(dialog()) && i < 60; i++)
		{
			// The key is resent every 20 polls, so at most three times within about 6 s.
			if (i % 20 == 0)
			{
				xdotool("key", path == null ? "Escape" : "Return");
			}
			Thread.sleep(100);
		}
		assertFalse("the file dialog stays open", dialog.equals(dialog()));
	}

	/** Closes the error Alerts that are showing and returns their texts. */
	static List<String> alerts() throws Exception
	{
		return onFx(() -> {
			List<String> texts = new ArrayList<String>();
			// This iterates over a copy, because hiding a window removes it from
			// Window.getWindows().
			for (Window window : new ArrayList<Window>(Window.getWindows()))
			{
				// Any DialogPane counts, not only error alerts.
				if (window.getScene().getRoot() instanceof DialogPane)
				{
					texts.add(((DialogPane) window.getScene().getRoot()).getContentText());
					window.hide();
				}
			}
			return texts;
		});
	}

	static List<String> waitForAlerts() throws Exception
	{
		List<String> texts = alerts();
		// This waits up to about 10 s and returns an empty list if nothing shows.
		for (int i = 0; texts.isEmpty() && i < 100; i++)
		{
			Thread.sleep(100);
			texts = alerts();
		}
		return texts;
	}

	static void waitFor(File file) throws Exception
	{
		for (int i = 0; !file.exists() && i < 100; i++)
		{
			Thread.sleep(100);
		}
		assertTrue(file + " is missing", file.exists());
	}

	private static <T> T onFx(Callable<T> call) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(call);
		Platform.runLater(task);
		// This throws after 10 s if the FX thread does not run the task.
		return task.get(10, TimeUnit.SECONDS);
	}

	/** The newest visible window of the JavaFX process that is not the host's own. */
	private static String dialog() throws Exception
	{
		List<String> windows = xdotool("search", "--onlyvisible", "--class", "java");
		// The anchors keep the host's own window out only on an exact title match.
		windows.removeAll(xdotool("search", "--onlyvisible", "--name", "^" + SAMPLE.getName() + "$"));
		return windows.isEmpty() ? null : windows.get(windows.size() - 1);
	}

	private static List<String> xdotool(String... args) throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList(args));
		command.add(0, "xdotool");
		// Stdout is read to the end before waitFor, so a full pipe cannot stall the process.
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		try (InputStream output = process.getInputStream())
		{
			String text = new String(output.readAllBytes()).trim();
			process.waitFor();
			// The list is kept mutable even when empty, because dialog() calls removeAll on it.
			return text.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(text.split("\n")));
		}
	}
}
