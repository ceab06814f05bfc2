package com.synezo.translator.handlers;

import com.synezo.prototyper.api.plugins.IPlugin;
import com.synezo.util.xml.XMLUtil;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.stage.FileChooser;
import javafx.util.Pair;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class ApplyTranslationHandler implements IPlugin {

	/**
	 * Opens JavaFX dialogs, so this must run on the JavaFX application thread.
	 */
	public void run() {
		applyTranslation();
	}

	protected void applyTranslation() {
		try {
			Map<String, String> screen_paths = new HashMap<String, String>();
			
			FileChooser dialog_vp = new FileChooser();
			FileChooser.ExtensionFilter extFilterVP = new FileChooser.ExtensionFilter( "Synezo files (*.vp)", "*.vp" );
			dialog_vp.getExtensionFilters().addAll(extFilterVP);
			File file_vp = dialog_vp.showOpenDialog( null );
			File project_contents = Files.createTempDirectory("synezo-").toFile();
			if (file_vp == null) {
				return;
			}
			project_contents.mkdir();
			FileUtils.unZip(file_vp.getAbsolutePath(), project_contents.getAbsolutePath());
			File screens_folder = new File(project_contents + File.separator + "screens");
			for (File screen_file : screens_folder.listFiles()) {
				if (!screen_file.isDirectory()) {
					Document document = XMLUtil.loadXMLDocument(screen_file.getAbsolutePath());
					Element screen_name = XMLUtil.selectNodesWithXPath(document.getRootElement(),  "/screen/name").get(0);
					// A later file with the same screen name replaces an earlier one.
					screen_paths.put(screen_name.getText(), screen_file.getAbsolutePath());
				}
			}
			
			FileChooser dialog = new FileChooser();
			dialog.getExtensionFilters().add(new FileChooser.ExtensionFilter( "Properties files (*.properties)", "*.properties" ) );
			dialog.setTitle("Select .properties file with the translation");
			File file = dialog.showOpenDialog( null );
			
			if ( file == null ) {
	            return;
	        }
			

			try {
		        HashMap<String, List<Pair<String, String>>> translations = new HashMap<String, List<Pair<String,String>>>();
		        FileInputStream fileInput = new FileInputStream(file);
		        Properties properties = new Properties();
		        properties.load(fileInput);
		        fileInput.close();

		        // Keys have the form <screen name with '_' for spaces>.<element id>
		        Enumeration<Object> enuKeys = properties.keys();
		        while (enuKeys.hasMoreElements()) {
		            String key = (String) enuKeys.nextElement();
		            String value = properties.getProperty(key);
		            // Only the first two dot-separated parts are used. A key without a dot throws
		            // here and ends in the error alert.
		            String[] key_split = key.split("[.]");
		            String screen_key = key_split[0];
		            // Every underscore becomes a space, so a screen whose name really contains '_'
		            // never matches.
		            screen_key = screen_key.replace("_", " ");
		            String element_id = key_split[1];
		            // Grouping by screen means each screen file is loaded and rewritten only once.
		            List<Pair<String, String>> list = translations.get(screen_key);
		            if (list == null) {
		            	list = new LinkedList<Pair<String,String>>();
		            }
		            list.add(new Pair<String, String>(element_id, value));
		            translations.put(screen_key, list);
		        }
		        for (Map.Entry<String, List<Pair<String, String>>> entry : translations.entrySet()) {
		        	applyTranslationsToScreen(entry.getKey(), entry.getValue(), screen_paths);
		        }
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    } 
			List<String> paths = new LinkedList<String>();
			for (File project_file : project_contents.listFiles()) {
				paths.add(project_file.getAbsolutePath());
			}
			// Drops only the last extension: "demo.v1.vp" gives "demo.v1_translated.vp" beside the
			// source.
			String fileNameWithOutExt = file_vp.getName().replaceFirst("[.][^.]+$", "");
			FileUtils.zip(paths, file_vp.getParentFile().getAbsolutePath(), fileNameWithOutExt + "_translated.vp");
			FileUtils.deepDeleteDir(project_contents.getAbsolutePath());
			// Desktop.open never returns when called on the JavaFX thread
			new Thread(() -> {
				try {
					Desktop.getDesktop().open(new File(file_vp.getParentFile().getAbsolutePath() + File.separator + fileNameWithOutExt + "_translated.vp"));
				} catch (IOException e) {
					// The alert must be built on the JavaFX thread, not this worker thread.
					Platform.runLater(() -> {
						Alert alert = new Alert(Alert.AlertType.ERROR);
						alert.setContentText(e.getLocalizedMessage());
						alert.show();
					});
				}
			}).start();
			
		}
		catch (Exception e) {
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setContentText(e.getLocalizedMessage());
			alert.show();
		}
	}

	/**
	 * Rewrites one screen file in place. Screens missing from the project and ids with no match
	 * are skipped without error.
	 */
	private void applyTranslationsToScreen(String screen_name, List<Pair<String, String>> translations, Map<String, String> screen_paths) throws Exception {
		String path = screen_paths.get(screen_name);
		if (path == null) {
			return;
		}
							
		Document document = XMLUtil.loadXMLDocument(path);
		for (Pair<String, String> pair : translations) {
			// Finds the first element whose text equals the element id; its parent is expected to
			// hold the "text" and "rich-text-range-list" children updated below.
			List<Element> matches = XMLUtil.selectNodesWithXPath(document.getRootElement(),  "//*[text()='" + pair.getKey() + "']");
			if (matches.isEmpty()) {
				continue;
			}
			Element user_id_element = matches.get(0);
			if (user_id_element == null) {
				continue;
			}
			// "<br>" becomes the platform line separator, so the range end depends on the OS:
			// "a<br>b" is 3 characters on Linux and 4 on Windows.
			String new_value = pair.getValue().replaceAll("<br>", System.lineSeparator());
			Element child = ((Element) user_id_element.getParent()).getChild("text");
			if (child != null) {
				child.setText(new_value);
			}
			Element range = ((Element) user_id_element.getParent()).getChild("rich-text-range-list");
			if (range == null) {
				continue;
			}
			// Collapse the rich text ranges into a single one spanning the new text
			Element range_element = range.getChild("text-range");
			// The first range is kept and reused: it is read before removeChildren detaches every
			// range, then added back alone, e.g. new text "Hello" gives 0 to 5.
			range_element.setAttribute("text-range-start", "0");
			range_element.setAttribute("text-range-end", String.valueOf(new_value.length()));
			range.removeChildren("text-range");
			range.addContent(range_element);
		}
		File file = new File(path);
		Format format = Format.getPrettyFormat();
		// The XML declaration and the writer must name the same charset.
		format.setEncoding("ISO-8859-1");
		format.setExpandEmptyElements(true);

		XMLOutputter output = new XMLOutputter();
		output.setFormat(format);

		if (!file.exists()) {
			if (file.isDirectory()) {
				FileUtils.safeMkdirs(file);
			} else {
				FileUtils.safeMkdirs(file.getParentFile());
				file.createNewFile();
			}
		}

		FileOutputStream out = new FileOutputStream(file);
		Writer writer = new OutputStreamWriter(out, "ISO-8859-1");

		try {
			output.output(document, writer);
		} catch (IOException e) {
			throw e;
		} finally {
			out.close();
			writer.close();
		}
	}
	
	

	public String getName() {
		return "Translator - Apply Properties file";
	}

}
