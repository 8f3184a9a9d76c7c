package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Stand-in for ksoap2's HttpTransportSE (ksoap2 is not served by any package registry): POSTs the
 * envelope's request to the URL with the SOAPAction header and parses the reply into the envelope.
 */
public class HttpTransportSE {

	/** Set by the SDK; this stand-in keeps no dumps of the exchange. */
	public boolean debug;
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
		byte[] request = soap.toXml();
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setConnectTimeout(20000);
			c.setReadTimeout(20000);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			c.setFixedLengthStreamingMode(request.length);
			OutputStream out = c.getOutputStream();
			out.write(request);
			out.close();
			int status = c.getResponseCode();
			InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
			if (in == null)
				throw new IOException("HTTP " + status + " from " + url);
			try {
				soap.parse(in);
			} finally {
				in.close();
			}
			if (status >= 400)
				throw new IOException("HTTP " + status + " from " + url);
		} finally {
			c.disconnect();
		}
	}
}
