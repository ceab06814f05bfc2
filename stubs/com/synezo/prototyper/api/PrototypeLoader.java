// Stand-in for the Synezo Prototyper host: reads a .vp prototype (a zip whose screens/ holds one XML
// file a screen) into canvases and components.
package com.synezo.prototyper.api;

import com.synezo.prototyper.api.ui.canvas.ICanvas;
import com.synezo.prototyper.api.ui.component.ICanvasComponent;
import com.synezo.prototyper.api.ui.component.IImage;
import com.synezo.prototyper.api.ui.component.IInput;
import com.synezo.prototyper.api.ui.component.IValuedComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public class PrototypeLoader
{
	private final File file;

	PrototypeLoader(File file)
	{
		this.file = file;
	}

	public IPrototype loadPrototype() throws Exception
	{
		List<ICanvas> canvases = new ArrayList<ICanvas>();
		try (ZipFile zip = new ZipFile(file))
		{
			for (ZipEntry entry : Collections.list(zip.entries()))
			{
				if (entry.getName().startsWith("screens/") && !entry.isDirectory())
				{
					Element screen = new SAXBuilder().build(zip.getInputStream(entry)).getRootElement();
					canvases.add(new Canvas(screen.getChildText("name"), component(screen)));
				}
			}
		}
		return () -> canvases;
	}

	private static ICanvasComponent component(Element element)
	{
		List<ICanvasComponent> children = new ArrayList<ICanvasComponent>();
		for (Element child : element.getChildren("component"))
		{
			children.add(component(child));
		}
		String value = element.getChildText("text");
		String id = element.getChildText("custom-id");
		String type = element.getAttributeValue("type");
		if (value == null)
		{
			return () -> children;
		}
		if ("image".equals(type))
		{
			return new Image(value, id, children);
		}
		if ("input".equals(type))
		{
			return new Input(value, id, children);
		}
		return new ValuedComponent(value, id, children);
	}

	private record Canvas(String getApiName, ICanvasComponent getApiRoot) implements ICanvas
	{
	}

	private record ValuedComponent(String getApiValue, String getApiCustomId, List<ICanvasComponent> getApiChildren) implements IValuedComponent
	{
	}

	private record Image(String getApiValue, String getApiCustomId, List<ICanvasComponent> getApiChildren) implements IImage
	{
	}

	private record Input(String getApiValue, String getApiCustomId, List<ICanvasComponent> getApiChildren) implements IInput
	{
	}
}
