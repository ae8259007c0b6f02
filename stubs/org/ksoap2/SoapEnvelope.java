/*
 * Stand-in for ksoap2-android, which no registry here serves: a small SOAP 1.1 client with only
 * the members that the app calls. This class holds the envelope's version and its two bodies.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The request sent, and the answer's first element in the SOAP body. */
    public Object bodyOut;
    public Object bodyIn;
}
