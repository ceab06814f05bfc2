// Stand-in for the Synezo Prototyper host: a plug-in, labelled in the Plugins menu with getName() and run on the JavaFX thread.
package com.synezo.prototyper.api.plugins;

public interface IPlugin
{
	void run();

	String getName();
}
