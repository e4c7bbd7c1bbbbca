/*
 * Static helpers that write objects as formatted XML with JAXB, to standard output, a stream or a
 * writer, and that create an unmarshaller for a class. The checked JAXBException from marshalling
 * is rethrown as the unchecked DataBindingException.
 */
package com.epages.commons.xml;

import java.io.OutputStream;
import java.io.Writer;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public final class MarshallerHelper {
    private MarshallerHelper() {
    }

    public static void marshall(Object obj) {
        marshall(obj, System.out);
    }

    private static Marshaller getMarshaller(Class<?> clazz)
            throws JAXBException {
        // A new JAXBContext is built on every call from the object's runtime class, so nothing is
        // cached between calls.
        final JAXBContext context = JAXBContext.newInstance(clazz);
        final Marshaller m = context.createMarshaller();
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        return m;
    }
    
    public static Unmarshaller getUnmarshaller(Class<?> clazz) throws JAXBException {
        final JAXBContext context = JAXBContext.newInstance(clazz);
        return context.createUnmarshaller();
    }

    public static OutputStream marshall(Object obj, OutputStream output) {
        try {
            getMarshaller(obj.getClass()).marshal(obj, output);
            // The same stream is returned, still open, so callers can chain calls; closing it is
            // left to the caller.
            return output;
        } catch (JAXBException e) {
            throw new DataBindingException(e);
        }
    }

    public static Writer marshall(Object obj, Writer writer) {
        try {
            getMarshaller(obj.getClass()).marshal(obj, writer);
            return writer;
        } catch (JAXBException e) {
            throw new DataBindingException(e);
        }
    }
}
