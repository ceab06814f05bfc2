// Stand-in for the Synezo Prototyper host: a component of a screen.
package com.synezo.prototyper.api.ui.component;

import java.util.List;

public interface ICanvasComponent
{
	List<ICanvasComponent> getApiChildren();
}
