package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2's SoapObject (ksoap2 is not served by any package registry): an XML element
 * with named properties in order. A property is a String (an element without child elements) or a
 * nested SoapObject (an element with child elements); a request may also carry numbers.
 */
public class SoapObject {

	final String namespace, name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0)
			throw new RuntimeException("no property " + name + " in " + this.name);
		return values.get(i);
	}

	public String getPropertyAsString(int index) {
		return String.valueOf(getProperty(index));
	}

	public String getPropertyAsString(String name) {
		return String.valueOf(getProperty(name));
	}

	/** The property's text; "" when it is missing or a nested element. */
	public String getPrimitivePropertySafelyAsString(String name) {
		int i = names.indexOf(name);
		Object value = i < 0 ? null : values.get(i);
		return value == null || value instanceof SoapObject ? "" : value.toString();
	}

	public boolean hasProperty(String name) {
		return names.contains(name);
	}

	public int getPropertyCount() {
		return values.size();
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(name).append('{');
		for (int i = 0; i < names.size(); i++)
			s.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		return s.append('}').toString();
	}
}
