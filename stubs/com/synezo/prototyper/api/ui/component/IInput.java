// Stand-in for the Synezo Prototyper host: a valued component of type "input".
package com.synezo.prototyper.api.ui.component;

public interface IInput extends IValuedComponent
{
}
