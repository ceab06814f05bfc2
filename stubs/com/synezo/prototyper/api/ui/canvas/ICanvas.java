// Stand-in for the Synezo Prototyper host: a screen of the prototype.
package com.synezo.prototyper.api.ui.canvas;

import com.synezo.prototyper.api.ui.component.ICanvasComponent;

public interface ICanvas
{
	ICanvasComponent getApiRoot();

	String getApiName();
}
