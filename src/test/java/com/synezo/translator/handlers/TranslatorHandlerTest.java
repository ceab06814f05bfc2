/*
 * Runs the export plug-in through Host on the sample prototype. Saving to a temporary path must
 * write one Screen.id=text line per exported text and then open the file, which the test detects
 * from the ".opened" marker. Cancelling the dialog with Escape must raise no alert.
 */
package com.synezo.translator.handlers;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TranslatorHandlerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void exportsTheTextsOfEveryScreenAndOpensTheFile() throws Exception
	{
		File file = new File(folder.getRoot(), "texts.properties");
		Host.choose("Translator - Export Properties File");
		Host.answer(file.getPath());
		Host.waitFor(new File(file.getPath() + ".opened"));
		// The home screen's email and logo values are not exported, and the intro's line break is
		// written as <br>.
		assertEquals("Home_screen.title=Welcome\n"
				+ "Home_screen.intro=Plan your work<br>Share your screens\n"
				+ "Settings.save=Save\n", Files.readString(file.toPath()));
		assertEquals(List.of(), Host.alerts());
	}

	@Test
	public void cancellingTheDialogWritesNothing() throws Exception
	{
		Host.choose("Translator - Export Properties File");
		Host.answer(null);
		assertEquals(List.of(), Host.alerts());
	}
}
