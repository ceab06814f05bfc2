// Stand-in for the Synezo Prototyper host: opens the .vp prototype named on the command line in a
// window whose Plugins menu holds one item a plug-in found with ServiceLoader, each running the plug-in.
package com.synezo.prototyper;

import com.synezo.prototyper.api.API;
import com.synezo.prototyper.api.plugins.IPlugin;

import java.io.File;
import java.util.ServiceLoader;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class Prototyper
{
	public static void main(String[] args)
	{
		File file = new File(args[0]);
		API.open(file);
		Platform.startup(() -> {
			Menu menu = new Menu("Plugins");
			for (IPlugin plugin : ServiceLoader.load(IPlugin.class, IPlugin.class.getClassLoader()))
			{
				MenuItem item = new MenuItem(plugin.getName());
				item.setOnAction(e -> plugin.run());
				menu.getItems().add(item);
			}
			Stage stage = new Stage();
			stage.setTitle(file.getName());
			stage.setScene(new Scene(new VBox(new MenuBar(menu)), 480, 320));
			stage.show();
		});
	}
}
