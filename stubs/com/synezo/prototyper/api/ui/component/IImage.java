// Stand-in for the Synezo Prototyper host: a valued component of type "image".
package com.synezo.prototyper.api.ui.component;

public interface IImage extends IValuedComponent
{
}
