package com.synezo.util.xml;

import com.synezo.translator.handlers.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.jdom2.xpath.XPathFactory;

public class XMLUtil {

	/**
	 * Loads a document from a stream; returns null for a null stream.
	 */
	public static Document loadXMLDocument(InputStream input) throws JDOMException, IOException {
		Document doc = null;
		try {
			if (input != null) {
				SAXBuilder parser = new SAXBuilder();
				// Do not resolve external entities or DTDs
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				doc = parser.build(input);
			}

			return doc;
		}
		catch (IOException e) {
			throw new RuntimeException(new FileNotFoundException());
		}
	}

	/**
	 * Loads a document from a class loader resource; returns null if the resource is missing.
	 */
	public static Document loadXMLDocument(ClassLoader loader, String path) throws JDOMException, IOException {
		Document doc = null;
		if (path != null && path.length() > 0) {
			if (path.startsWith("/")) {
				path = path.substring(1);
			}
			URL url = loader.getResource(path);
			if (url != null) {
				doc = XMLUtil.loadXMLDocument(url.openStream());
			}

			return doc;
		}
		else {
			throw new RuntimeException(new IllegalArgumentException());
		}
	}

	public static Document loadXMLDocument(String path) throws JDOMException, IOException {
		return XMLUtil.loadXMLDocument(new FileInputStream(path));
	}

	/**
	 * Writes the document to the file as pretty-printed UTF-8.
	 */
	public static void writeXMLDocument(File file, Document doc) throws IOException {
		// Prepare format
		Format format = Format.getPrettyFormat();
		format.setEncoding("UTF-8");
		format.setExpandEmptyElements(true);
		// Create XMLOutputter
		XMLOutputter output = new XMLOutputter();
		output.setFormat(format);

		if (!file.exists()) {
			if (file.isDirectory()) FileUtils.safeMkdirs(file);
			else {
				FileUtils.safeMkdirs(file.getParentFile());
				file.createNewFile();
			}
		}

		// Write
		FileOutputStream out = new FileOutputStream(file);
		Writer writer = new OutputStreamWriter(out, "UTF-8");

		try {
			output.output(doc, writer);
		}
		catch (IOException e) {
			throw e;
		}
		finally {
			out.close();
			writer.close();
		}
	}

	/**
	 * Evaluates an XPath expression and returns the matching elements.
	 */
	public static List<Element> selectNodesWithXPath(Object root, String expression) {
		// Initialize result
		List<Element> srcElements = new ArrayList<Element>(0);
		// Nothing to work from
		if (root == null) return srcElements;

		try {
			XPathFactory xpfac = XPathFactory.instance();
			srcElements = xpfac.compile(expression, Filters.element()).evaluate(root);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return srcElements;
	}
}
