/*
 * Assembles a new Task ready to submit. It gives the task a fresh ObjectId as its id and a JSON
 * self link, wraps the EPJTask and wires in the repository and an optional rescheduler. It then
 * saves the task as Unscheduled. withEpjTask must be called before build().
 */
package com.epages.task.internal;

import com.epages.commons.builder.IBuilder;
import com.epages.task.api.EPJTask;
import com.epages.task.api.Rescheduler;
import com.epages.task.api.Task;
import com.epages.ws.rs.UriInfoService;

import javax.inject.Inject;
import javax.ws.rs.core.Link;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;

import org.bson.types.ObjectId;

class TaskBuilder implements IBuilder<Task> {
		
	private final TaskRepository repo;
	private final UriInfoService uriInfoService;
	private EPJTask epjTask;
	private Rescheduler rescheduler;

	@Inject
	public TaskBuilder(TaskRepository repo, UriInfoService uriInfoService) {
		this.repo = repo;
		this.uriInfoService = uriInfoService;
	}
	
	public TaskBuilder withEpjTask(EPJTask epjTask) {
		this.epjTask = epjTask;
		return this;
	}
	
	public TaskBuilder withRescheduler(Rescheduler rescheduler) {
		this.rescheduler = rescheduler;
		return this;
	}

	@Override
	public Task build() {
		Task task = new Task();
		task.setId(ObjectId.get().toString());

		// The link URI is the base URI, then the TaskResource path, then the new id.
		UriBuilder builder = uriInfoService.getBaseUriBuilder().path(TaskResource.class).path(task.getId());
		task.setLink(Link.fromUriBuilder(builder).type(MediaType.APPLICATION_JSON).rel("self").build());
		
		task.setEPJTask(this.epjTask);
		task.setRepo(repo);
		if (rescheduler != null) {
			// The rescheduler receives this same task as its callable, so a reschedule runs this
			// object's call() again.
			rescheduler.setCallable(task);
			task.setRescheduler(rescheduler);
		}
		this.epjTask.setReporter(task);
		// created() runs last, so the first saved document already holds the link, type and data.
		task.created();
		
		return task;
	}
}
