/*
 * Builds a Jetty ContextHandler that serves static files from a resource base under a context
 * path. The with-methods set fields and return the builder for chaining. Each build wraps a fresh
 * ResourceHandler in a fresh ContextHandler, so repeated builds yield separate handlers. Call
 * reset to reuse the builder with cleared settings.
 */
package com.epages.server.handler;

import com.epages.commons.builder.IBuilder;

import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ResourceHandler;

public class HandlerBuilder implements IBuilder<ContextHandler>
{
	private String resourceBase;
	private String contextPath;
	private boolean directoryListed = false;
	
	public HandlerBuilder withContextPath(final String contextPath)
	{
		this.contextPath = contextPath;
		return this;
	}
	public HandlerBuilder withResourceBase(final String resourceBase)
	{
		this.resourceBase = resourceBase;
		return this;
	}
	public HandlerBuilder withDirectoryListed(final boolean enabled)
	{
		this.directoryListed = enabled;
		return this;
	}
	public HandlerBuilder reset()
	{
		this.resourceBase = null;
		this.contextPath = null;
		this.directoryListed = false;
		return this;
	}
	
	@Override
	public ContextHandler build()
	{
		ResourceHandler resourceHandler = new ResourceHandler();
		resourceHandler.setDirectoriesListed(this.directoryListed);
		resourceHandler.setResourceBase(this.resourceBase);
		
		ContextHandler ctxHandler = new ContextHandler();
		ctxHandler.setContextPath(this.contextPath);
		// Takes the context class loader of whichever thread calls build, so the result depends on
		// the caller's thread.
		ctxHandler.setClassLoader(Thread.currentThread().getContextClassLoader());
		ctxHandler.setHandler(resourceHandler);
		
		return ctxHandler;
	}
}
