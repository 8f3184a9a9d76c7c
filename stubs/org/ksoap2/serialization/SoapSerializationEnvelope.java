package org.ksoap2.serialization;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is not served by any package registry):
 * writes the request SoapObject as a SOAP 1.1 envelope and reads the reply's body into nested
 * SoapObjects.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	/** true: the request's parameters are written in the method's namespace; false: unqualified. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The method's result: the first property of the reply's body element, or null. */
	public Object getResponse() {
		SoapObject body = (SoapObject) bodyIn;
		return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	/** The request as the bytes of a SOAP 1.1 envelope. */
	public byte[] toXml() {
		SoapObject call = (SoapObject) bodyOut;
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<v:Envelope xmlns:v=\"").append(ENV)
				.append("\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><v:Header/><v:Body>")
				.append("<n0:").append(call.name).append(" xmlns:n0=\"").append(escape(call.namespace)).append("\">");
		writeProperties(s, call, dotNet ? " xmlns=\"" + escape(call.namespace) + "\"" : "");
		return s.append("</n0:").append(call.name).append("></v:Body></v:Envelope>").toString()
				.getBytes(StandardCharsets.UTF_8);
	}

	private static void writeProperties(StringBuilder s, SoapObject o, String ns) {
		for (int i = 0; i < o.names.size(); i++) {
			String name = o.names.get(i);
			Object value = o.values.get(i);
			if (value == null) {
				s.append('<').append(name).append(ns).append(" i:nil=\"true\"/>");
				continue;
			}
			s.append('<').append(name).append(ns).append('>');
			if (value instanceof SoapObject)
				writeProperties(s, (SoapObject) value, ns);
			else
				s.append(escape(value.toString()));
			s.append("</").append(name).append('>');
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads a SOAP reply into bodyIn; a SOAP fault throws an IOException. */
	public void parse(InputStream in) throws IOException {
		try {
			XmlPullParser p = Xml.newPullParser();
			p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			p.setInput(in, null);
			while (!(p.next() == XmlPullParser.START_TAG && "Body".equals(p.getName())))
				if (p.getEventType() == XmlPullParser.END_DOCUMENT)
					throw new IOException("no SOAP body in the reply");
			p.nextTag();
			boolean fault = "Fault".equals(p.getName());
			Object body = read(p);
			if (fault)
				throw new IOException("SOAP fault: " + body);
			bodyIn = body instanceof SoapObject ? body : new SoapObject(p.getNamespace(), p.getName());
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	/** Reads the element at the parser: a SoapObject when it has child elements, else its text. */
	private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
		SoapObject o = new SoapObject(p.getNamespace(), p.getName());
		StringBuilder text = new StringBuilder();
		while (p.next() != XmlPullParser.END_TAG) {
			if (p.getEventType() == XmlPullParser.START_TAG)
				o.addProperty(p.getName(), read(p));
			else if (p.getEventType() == XmlPullParser.TEXT)
				text.append(p.getText());
		}
		return o.getPropertyCount() > 0 ? o : text.toString();
	}
}
