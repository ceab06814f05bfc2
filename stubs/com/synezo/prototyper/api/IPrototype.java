// Stand-in for the Synezo Prototyper host: the open prototype.
package com.synezo.prototyper.api;

import com.synezo.prototyper.api.ui.canvas.ICanvas;

import java.util.List;

public interface IPrototype
{
	List<ICanvas> getApiCanvases();
}
