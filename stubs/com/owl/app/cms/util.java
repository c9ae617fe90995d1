/*
 * Stand-in for the outside CMS helper library: a small working replacement with the members that
 * the app calls.
 */
package com.owl.app.cms;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class util {
	public Activity act;

	/**
	 * Each text-only element becomes "name[i]", i counting the earlier elements of that name, and
	 * "count" is the number of records, the root's children that hold elements.
	 */
	public HashMap<String, String> xml2HashMap(String xml, String encoding) {
		HashMap<String, String> hm = new HashMap<String, String>();
		int count = 0;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(encoding))).getDocumentElement();
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && !isText((Element) n)) {
					count++;
				}
			}
			put(hm, root);
		} catch (Exception e) {
		}
		hm.put("count", Integer.toString(count));
		return hm;
	}

	private boolean isText(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return false;
			}
		}
		return true;
	}

	private void put(HashMap<String, String> hm, Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			if (isText(e)) {
				int i = 0;
				while (hm.containsKey(e.getTagName() + "[" + i + "]")) {
					i++;
				}
				hm.put(e.getTagName() + "[" + i + "]", e.getTextContent());
			} else {
				put(hm, e);
			}
		}
	}

	public int str2int(String s, int defaultValue) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public int str2int(String s) {
		return str2int(s, 0);
	}

	/** A new instance of the named Activity class, or null where there is none. */
	public Activity findAct(Activity activity, String className) {
		try {
			return (Activity) activity.getClassLoader().loadClass(className).newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}
