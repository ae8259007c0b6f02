/*
 * Stand-in for ksoap2's SoapObject: an element whose properties are its child elements, reached
 * by index or by name.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayList<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() { return namespace; }
    public String getName() { return name; }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0) throw new RuntimeException("illegal property: " + name);
        return values.get(index);
    }

    String getPropertyName(int index) {
        return names.get(index);
    }
}
