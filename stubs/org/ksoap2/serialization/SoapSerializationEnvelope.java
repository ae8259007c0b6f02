/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request envelope and reads the
 * answer. An answer element with child elements, or with no text, becomes a SoapObject; one with
 * text becomes a SoapPrimitive.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * The version is ignored here. ksoap2 uses it to choose the envelope's namespaces, but this
     * stub always writes SOAP 1.1.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the answer, the method's result. */
    public Object getResponse() {
        // This stub takes property 0 whatever the count. ksoap2 returns a Vector of all the
        // properties when there are several, and throws a SoapFault for a fault answer.
        SoapObject answer = (SoapObject) bodyIn;
        return answer == null || answer.getPropertyCount() == 0 ? null : answer.getProperty(0);
    }

    public String toXml() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(ENV).append("\"><soap:Body><").append(request.getName())
                .append(" xmlns=\"").append(request.getNamespace()).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            xml.append('<').append(name).append('>').append(escape(String.valueOf(request.getProperty(i))))
                    .append("</").append(name).append('>');
        }
        return xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>").toString();
    }

    public void parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
            Element body = firstElement(envelope);
            while (body != null && !"Body".equals(body.getLocalName())) body = nextElement(body);
            Element answer = body == null ? null : firstElement(body);
            bodyIn = answer == null ? null : read(answer);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("unreadable SOAP answer", e);
        }
    }

    private static Object read(Element element) {
        SoapObject soapObject = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Element child = firstElement(element); child != null; child = nextElement(child)) {
            soapObject.addProperty(child.getLocalName(), read(child));
        }
        String text = element.getTextContent();
        return soapObject.getPropertyCount() > 0 || text.isEmpty() ? soapObject
                : new SoapPrimitive(element.getNamespaceURI(), element.getLocalName(), text);
    }

    private static Element firstElement(Node parent) {
        Node node = parent.getFirstChild();
        while (node != null && !(node instanceof Element)) node = node.getNextSibling();
        return (Element) node;
    }

    private static Element nextElement(Node node) {
        node = node.getNextSibling();
        while (node != null && !(node instanceof Element)) node = node.getNextSibling();
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
