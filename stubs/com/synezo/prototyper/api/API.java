// Stand-in for the Synezo Prototyper host: serves the prototype that the host has open.
package com.synezo.prototyper.api;

import java.io.File;

public class API
{
	private static File prototypeFile;

	public static void open(File file)
	{
		prototypeFile = file;
	}

	public static PrototypeLoader getPrototypeLoader()
	{
		return new PrototypeLoader(prototypeFile);
	}
}
