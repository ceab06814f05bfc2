/*
 * Checks FileUtils helpers on temporary folders: copying without replacing, deep copy, listing,
 * moving unused files, an in-memory zip round trip and separator correction. The first test builds
 * one project tree and keeps using it, so each later assert depends on files made by the steps
 * before it.
 */
package com.synezo.translator.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void copiesKeepWhatTheyMustNotReplaceOrLose() throws Exception
	{
		File project = folder.newFolder("project");
		File text = new File(project, "res/a.txt");
		FileUtils.deepCreateFile(text);
		Files.writeString(text.toPath(), "new");
		File copied = new File(project, "a.txt");
		Files.writeString(copied.toPath(), "old");
		// With both flags false, the a.txt already in the target keeps its "old" text.
		FileUtils.copyFileTo(text, project, false, false);
		assertEquals("old", Files.readString(copied.toPath()));

		FileUtils.safeMkdirs(new File(project, ".git"));
		// The copy takes res/a.txt but leaves out the .git folder.
		FileUtils.deepCopy(project.getPath(), folder.getRoot() + "/copy");
		assertTrue(new File(folder.getRoot(), "copy/res/a.txt").exists());
		assertFalse(new File(folder.getRoot(), "copy/.git").exists());
		// With true, the listing includes folders such as res and not only files.
		assertTrue(FileUtils.listFilesUnder(project, true).contains(new File(project, "res")));

		File tmp = folder.newFolder("tmp");
		// tmp already holds a folder at res/a.txt; after the call, the project's res/a.txt must
		// still read "new", so nothing is lost.
		FileUtils.safeMkdirs(new File(tmp, "res/a.txt"));
		FileUtils.moveNotUsedFilesTo(project.getPath(), List.of("res"), List.of(), tmp.getPath());
		assertEquals("new", Files.readString(text.toPath()));
	}

	@Test
	public void zipsFilesAndFoldersAndUnzipsThemBack() throws Exception
	{
		File text = folder.newFile("a.txt");
		Files.writeString(text.toPath(), "text");
		File empty = folder.newFolder("dir", "empty");
		// The input is a file plus a folder that holds only an empty folder. Entries are named
		// from each given path's last part down, so out/a.txt and out/dir/empty must both come
		// back.
		byte[] zip = FileUtils.ZipFromDiskToMemory(List.of(text.getPath(), empty.getParent()));
		File out = folder.newFolder("out");
		FileUtils.UnZipFromMemoryToDisk(zip, out.getPath());
		assertEquals("text", Files.readString(new File(out, "a.txt").toPath()));
		assertTrue(new File(out, "dir/empty").isDirectory());
	}

	@Test
	public void addsTheDirectorySeparator()
	{
		// Backslashes become slashes, and a trailing slash is added.
		assertEquals("a/b/", FileUtils.correctSeparators("a\\b"));
	}
}
