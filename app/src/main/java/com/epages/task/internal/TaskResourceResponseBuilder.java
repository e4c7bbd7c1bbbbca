/*
 * Turns a newly created task into a 202 Accepted response. The task is the body, and its self link
 * URI is both the Location and the Content-Location header.
 */
package com.epages.task.internal;

import com.epages.task.api.Task;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;

public class TaskResourceResponseBuilder {

	private final Task task;

	
	public TaskResourceResponseBuilder(Task task) {
		this.task = task;
	}

	public Response accepted() {
		ResponseBuilder responseBuilder = Response.status(Status.ACCEPTED);
		responseBuilder.contentLocation(task.getLink().getUri());
		responseBuilder.entity(task).location(task.getLink().getUri());
		return responseBuilder.build();
	}
}
