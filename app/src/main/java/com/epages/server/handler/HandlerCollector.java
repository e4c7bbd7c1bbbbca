/*
 * Copies a handler array into a list, lets callers put handlers at the front, then returns the
 * result as a new array.
 */
package com.epages.server.handler;

import com.epages.commons.builder.IBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

import org.eclipse.jetty.server.Handler;

public class HandlerCollector implements IBuilder<Handler[]> {
	private LinkedList<Handler> newHandlers;
	
	public HandlerCollector withHandlers(Handler[] handlers)
	{
		// A null array gives an empty list. withHandlers must run before addFirst, because until
		// then there is no list to add to.
		this.newHandlers = new LinkedList<>(handlers == null ? Collections.<Handler>emptyList() : Arrays.asList(handlers));
		return this;
	}

	public HandlerCollector addFirst(Handler handler)
	{
		this.newHandlers.addFirst(handler);
		return this;
	}
	
	@Override
	public Handler[] build() {
		return newHandlers.toArray(new Handler[0]);
	}
}
