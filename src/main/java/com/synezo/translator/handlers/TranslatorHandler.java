/*
 * Exports the texts of a loaded prototype as a .properties file, then opens that file with the
 * desktop's default application. run calls export, which walks each canvas's top-level components;
 * addTextsToContent recurses through each subtree and builds one "screen.id=value" line per valued
 * component that is neither an image nor an input. The user chooses the target in a save dialog.
 * Failures at any stage are shown in an error alert.
 */
package com.synezo.translator.handlers;

import com.synezo.prototyper.api.API;
import com.synezo.prototyper.api.IPrototype;
import com.synezo.prototyper.api.plugins.IPlugin;
import com.synezo.prototyper.api.ui.canvas.ICanvas;
import com.synezo.prototyper.api.ui.component.ICanvasComponent;
import com.synezo.prototyper.api.ui.component.IImage;
import com.synezo.prototyper.api.ui.component.IInput;
import com.synezo.prototyper.api.ui.component.IValuedComponent;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

public class TranslatorHandler implements IPlugin
{

	public void run()
	{
		export();
	}

	protected void export()
	{
		try
		{
			IPrototype prototype = API.getPrototypeLoader().loadPrototype();
			List<ICanvas> canvases = prototype.getApiCanvases();
			// Lines from all canvases accumulate here before any file is chosen.
			String content = "";
			for (ICanvas current : canvases)
			{
				List<ICanvasComponent> components = current.getApiRoot().getApiChildren();
				for (ICanvasComponent iComponent : components)
				{
					content += addTextsToContent(iComponent, current.getApiName());
				}
			}
			FileChooser dialog = new FileChooser();
			dialog.getExtensionFilters().add(new ExtensionFilter("Properties files (*.properties)", "*.properties"));
			File file = dialog.showSaveDialog(null);
			// A null file means the dialog was cancelled, so nothing is written.
			if (file != null)
			{
				Writer output = null;
				FileWriter fw = null;

				try
				{
					fw = new FileWriter(file);
					output = new BufferedWriter(fw);
					output.write(content);
					// Closing before the open call flushes the buffered text to disk.
					output.close();
					// Desktop.open never returns when called on the JavaFX thread
					new Thread(() -> {
						try
						{
							Desktop.getDesktop().open(file);
						}
						catch (IOException e)
						{
							// The background thread cannot build the alert itself, so the alert is
							// handed to the JavaFX thread.
							Platform.runLater(() -> {
								Alert a = new Alert(AlertType.ERROR);
								a.setContentText(e.getLocalizedMessage());
								a.show();
							});
						}
					}).start();
					
				}
				catch (IOException e)
				{
					Alert a = new Alert(AlertType.ERROR);
					a.setContentText(e.getLocalizedMessage());
					a.show();
				}
			}
		}
		catch (Exception e)
		{
			Alert a = new Alert(AlertType.ERROR);
			a.setContentText(e.getLocalizedMessage());
			a.show();
		}
	}

	private String addTextsToContent(ICanvasComponent iComponent, String screen_name)
	{
		String content = "";
		// Images and inputs also carry values but are excluded from the export.
		if (iComponent instanceof IValuedComponent && !(iComponent instanceof IImage) && !(iComponent instanceof IInput))
		{
			IValuedComponent text = (IValuedComponent) iComponent;
			// Turns each platform line separator into "<br>" so that each entry stays on one line;
			// "A\nB" becomes "A<br>B" where the separator is "\n".
			String value = text.getApiValue().replaceAll(System.lineSeparator(), "<br>");
			// Only spaces in the screen name are replaced: canvas "Main Menu" with id "title" and
			// value "Play" gives "Main_Menu.title=Play".
			content += screen_name.replace(" ", "_") + "." + text.getApiCustomId() + "=" + value + System.lineSeparator();
		}
		// Children are visited even below a matched component, so nested texts are exported too.
		List<ICanvasComponent> components = iComponent.getApiChildren();
		for (ICanvasComponent current_child : components)
		{
			content += addTextsToContent(current_child, screen_name);
		}
		return content;
	}

	public String getName()
	{
		return "Translator - Export Properties File";
	}

}
