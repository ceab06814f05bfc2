// Stand-in for the Synezo Prototyper host: a component that holds a value.
package com.synezo.prototyper.api.ui.component;

public interface IValuedComponent extends ICanvasComponent
{
	String getApiValue();

	String getApiCustomId();
}
