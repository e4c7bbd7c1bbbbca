package com.epages.server;

import com.epages.commons.builder.IBuilder;

import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The Class DefaultServletHolderBuilder.
 */
public class DefaultServletHolderBuilder implements IBuilder<ServletHolder> {

    /** The resource base. */
    private String resourceBase;

    /** The context path. */
    private String contextPath;

    /** The directory listed. */
    private boolean directoryListed = false;

    /**
     * With context path.
     *
     * @param contextPath
     *            the context path
     * @return the default servlet holder builder
     */
    public DefaultServletHolderBuilder withContextPath(final String contextPath) {
        this.contextPath = contextPath;
        return this;
    }

    /**
     * With resource base.
     *
     * @param resourceBase
     *            the resource base
     * @return the default servlet holder builder
     */
    public DefaultServletHolderBuilder withResourceBase(final String resourceBase) {
        this.resourceBase = resourceBase;
        return this;
    }

    /**
     * With directory listed.
     *
     * @param enabled
     *            the enabled
     * @return the default servlet holder builder
     */
    public DefaultServletHolderBuilder withDirectoryListed(final boolean enabled) {
        directoryListed = enabled;
        return this;
    }

    /**
     * Reset.
     *
     * @return the default servlet holder builder
     */
    public DefaultServletHolderBuilder reset() {
        // Returns the builder to its initial state so one instance can build several holders.
        resourceBase = null;
        contextPath = null;
        directoryListed = false;
        return this;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.epages.commons.builder.IBuilder#build()
     */
    @Override
    public ServletHolder build() {
        // Without withContextPath the holder name ends in "null".
        final ServletHolder sh = new ServletHolder("Default Servlet: " + contextPath, DefaultServlet.class);
        sh.setInitParameter("resourceBase", resourceBase);
        // Directory listing stays off unless withDirectoryListed(true) was called.
        sh.setInitParameter("dirAllowed", Boolean.toString(directoryListed));
        sh.setInitParameter("contextPath", contextPath);
        // With pathInfoOnly the DefaultServlet resolves files from the path info only, so the
        // servlet mapping prefix is not part of the file path.
        sh.setInitParameter("pathInfoOnly", "true");

        return sh;
    }
}
