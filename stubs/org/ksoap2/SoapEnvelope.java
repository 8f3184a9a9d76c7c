package org.ksoap2;

/**
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served by any package registry), written from
 * what the SDK calls: the SOAP 1.1 version constant and the request and reply bodies.
 */
public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The reply's body element, a SoapObject once a call has returned. */
	public Object bodyIn;
	/** The request's body element. */
	public Object bodyOut;
	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
