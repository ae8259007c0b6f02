/*
 * Stand-in for ksoap2's SoapPrimitive: an element that holds text; toString() is the text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    /**
     * Keeps only the text, unlike ksoap2's, which keeps the namespace and name too.
     */
    public SoapPrimitive(String namespace, String name, String value) {
        this.value = value;
    }

    @Override public String toString() {
        return value;
    }
}
