/*
 * Drives the apply-translation plug-in end to end through Host and checks the translated prototype
 * it writes. Each case copies the sample prototype into a fresh folder and writes the translation
 * text beside it. It then picks the menu item and answers the prototype dialog, then the
 * properties dialog. Results are read from sample_translated.vp once a file named after it plus
 * ".opened" appears. screen() turns a screen's XML into comparable text, and Host.alerts()
 * collects any error Alerts.
 */
package com.synezo.translator.handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.synezo.util.xml.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.jdom2.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplyTranslationHandlerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesTheTranslatedCopyAndOpensIt() throws Exception
	{
		// A key is the screen name, a dot and the component's custom id, so Home_screen.intro
		// lands in screens/home.xml. The <br> becomes a line break, so "Planifiez" (9) plus the
		// break (1) plus "Partagez" (8) gives the range 0-18, and "Enregistrer" gives 0-11.
		File translated = apply("Home_screen.intro=Planifiez<br>Partagez\nSettings.save=Enregistrer\n");
		Host.waitFor(new File(translated.getPath() + ".opened"));
		assertEquals("title=Welcome 0-7\nintro=Planifiez\nPartagez 0-18\nemail=you@example.com\nlogo=logo.png\n",
				screen(translated, "home"));
		assertEquals("save=Enregistrer 0-11\n", screen(translated, "settings"));
		// Entries other than screens must be carried over byte for byte.
		assertArrayEquals(entry(Host.SAMPLE, "project.xml"), entry(translated, "project.xml"));
		assertEquals(List.of(), Host.alerts());
	}

	@Test
	public void skipsUnknownKeysAndRefusesBrokenFiles() throws Exception
	{
		// An unknown screen and an unknown id on a known screen are both skipped without an alert,
		// so home stays as in the sample while the valid key still applies.
		File translated = apply("Nowhere.title=Titre\nHome_screen.nobody=Personne\nSettings.save=Enregistrer\n");
		Host.waitFor(new File(translated.getPath() + ".opened"));
		assertEquals(screen(Host.SAMPLE, "home"), screen(translated, "home"));
		assertEquals("save=Enregistrer 0-11\n", screen(translated, "settings"));
		assertEquals(List.of(), Host.alerts());

		// A key with no dot raises one alert, and no translated copy is left behind.
		translated = apply("Settings=Enregistrer\n");
		assertEquals(1, Host.waitForAlerts().size());
		assertFalse(translated.exists());

		// A zip whose only entry path climbs out of the folder it would be unpacked into.
		File broken = folder.newFile("broken.vp");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(broken)))
		{
			zip.putNextEntry(new ZipEntry("../x"));
		}
		// Only the prototype path is answered before the exact alert text is awaited.
		Host.choose("Translator - Apply Properties file");
		Host.answer(broken.getPath());
		assertEquals(List.of("Zip entry is outside of the destination folder: ../x"), Host.waitForAlerts());
	}

	/** Applies the translation to a copy of the sample in a folder of its own; returns the translated copy's path. */
	private File apply(String translation) throws Exception
	{
		// A new folder per call keeps each copy apart, so the exists check after a refused file
		// cannot see an earlier copy.
		File dir = folder.newFolder();
		File vp = new File(dir, "sample.vp");
		Files.copy(Host.SAMPLE.toPath(), vp.toPath());
		File properties = new File(dir, "translation.properties");
		Files.writeString(properties.toPath(), translation);
		Host.choose("Translator - Apply Properties file");
		Host.answer(vp.getPath());
		Host.answer(properties.getPath());
		return new File(dir, "sample_translated.vp");
	}

	private static byte[] entry(File vp, String name) throws Exception
	{
		try (ZipFile zip = new ZipFile(vp))
		{
			// A missing entry name gives null from getEntry, and getInputStream then throws,
			// failing the test.
			return zip.getInputStream(zip.getEntry(name)).readAllBytes();
		}
	}

	/** Each valued component of the screen as id=text, then its text ranges. */
	private static String screen(File vp, String name) throws Exception
	{
		Element root = XMLUtil.loadXMLDocument(new ByteArrayInputStream(entry(vp, "screens/" + name + ".xml"))).getRootElement();
		String description = "";
		// The XPath matches components at any depth that have a text child, in document order.
		for (Element component : XMLUtil.selectNodesWithXPath(root, "//component[text]"))
		{
			description += component.getChildText("custom-id") + "=" + component.getChildText("text");
			for (Element range : XMLUtil.selectNodesWithXPath(component, "rich-text-range-list/text-range"))
			{
				// Each range adds " start-end", for example "intro=Planifiez\nPartagez 0-18".
				description += " " + range.getAttributeValue("text-range-start") + "-" + range.getAttributeValue("text-range-end");
			}
			description += "\n";
		}
		return description;
	}
}
