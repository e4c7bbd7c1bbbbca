/*
 * Stores one unit of background work in the tasks collection and runs it as a Callable that wraps
 * an EPJTask. call() drives the status lifecycle. start() marks the task Pending. The task then
 * ends early if a later duplicate exists, or goes back to the rescheduler when the wrapped task is
 * not in synchro. Otherwise the wrapped task runs and the status becomes Completed. Each
 * transition method sets the status and timestamps and then saves through repo, so repo must be
 * set before created() or call(). The task is also the wrapped task's Reporter: it gathers step
 * reports and saves itself on each report().
 */
package com.epages.task.api;

import com.epages.commons.serialization.ThrowableUtil;
import com.epages.commons.time.DateTimeAdapter;
import com.epages.commons.time.SystemTime;
import com.epages.task.internal.StepReport;
import com.epages.task.internal.StepReports;
import com.epages.task.internal.TaskCancelledException;
import com.epages.task.internal.TaskRepository;
import com.epages.ws.rs.core.LinkJaxbAdapter;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;

import javax.ws.rs.core.Link;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.annotation.Transient;
import org.springframework.data.annotation.TypeAlias;
import org.springframework.data.mongodb.core.mapping.Document;

@XmlRootElement
@XmlType(propOrder = { "id", "type", "link", "createdOn", "startedAt", "completedAt", "reducedBy", "status", "error", "data", "reports" })
@TypeAlias("task")
@Document(collection = "tasks")
public class Task implements Callable<Void>, Reporter {

	private static final Logger log = LoggerFactory.getLogger(Task.class);

	private String id;
	private Link link;
	private TaskStatus status = TaskStatus.Unscheduled;
	private DateTime createdOn;
	private DateTime startedAt;
	private DateTime completedAt;
	private String reducedBy;
	private String error;
	private String type;

	// Spring Data does not store these fields, so a task read back from the repository has them
	// null until they are set again. This is why getDescription and getData check epjTask.
	@Transient
	private EPJTask epjTask;
	@Transient
	private TaskRepository repo;
	@Transient
	private Rescheduler rescheduler;

	// This is the stored copy of the data; while epjTask is set, getData reads the wrapped task's
	// map instead.
	private Map<String, String> data;
	private StepReports reports;
	
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@XmlElement(name = "link")
	@XmlJavaTypeAdapter(LinkJaxbAdapter.class)
	public final Link getLink() {
		return this.link;
	}

	public final void setLink(Link link) {
		this.link = link;
	}
	
	public final String getReducedBy() {
		return reducedBy;
	}

	public final void setReducedBy(String reducedBy) {
		this.reducedBy = reducedBy;
	}

	@XmlElement(name = "state")
	public TaskStatus getStatus() {
		return status;
	}

	public void setStatus(TaskStatus status) {
		this.status = status;
	}

	@XmlJavaTypeAdapter(DateTimeAdapter.class)
	public DateTime getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(DateTime createdOn) {
		this.createdOn = createdOn;
	}

	@XmlJavaTypeAdapter(DateTimeAdapter.class)
	public DateTime getStartedAt() {
		return startedAt;
	}

	public void setStartedAt(DateTime startedAt) {
		this.startedAt = startedAt;
	}

	@XmlJavaTypeAdapter(DateTimeAdapter.class)
	public DateTime getCompletedAt() {
		return completedAt;
	}

	public void setCompletedAt(DateTime completedAt) {
		this.completedAt = completedAt;
	}

	public void setRepo(TaskRepository repo) {
		this.repo = repo;
	}

	// Copies type and data from the wrapped task so they are persisted and available to the
	// duplicate query. A null argument fails with a NullPointerException on the setReporter call.
	public void setEPJTask(EPJTask epjTask) {
		this.epjTask = epjTask;
		this.epjTask.setReporter(this);
		setType(epjTask.getType());
		setData(epjTask.getData());
	}

	@Override
	public Void call() {
		try {
			start();
			// The duplicate check runs after start(), so this task is already Pending. A task
			// created later with the same type and matching data, still Unscheduled or Pending,
			// will do the same work, so this one is marked Completed with reducedBy set to that
			// task's id.
			Task duplicate = repo.findFirstUnscheduledDuplicateTask(this);
			if (duplicate != null) {
				reducedBy(duplicate);
				return null;
			}
			// This path needs a rescheduler; TaskBuilder sets one only when it was given one.
			if (!epjTask.isInSynchro()) {
				reschedule();
				return null;
			}
			epjTask.call();
			completed();
		} catch (RejectedExecutionException e) {
			rejected(e);
		} catch (InterruptedException e) {
			interrupted(e);
		} catch (TaskCancelledException e) {
			cancelled(e);
		} catch (Exception e) {
			error(e);
		}

		return null;
	}

	private void reducedBy(Task duplicate) {
		setReducedBy(duplicate.getId());
		log.info("reduced {}, {} by {}", getId(), getDescription(), duplicate.getId());
		completed();
	}
	

	// rescheduler.reschedule() runs before the status change, so if it throws, nothing is saved
	// here and call()'s catch blocks record the failure. startedAt is reset to the time of the
	// delay.
	private ScheduledFuture<Void> reschedule() {
		ScheduledFuture<Void> result = rescheduler.reschedule();
		
		setStatus(TaskStatus.Delayed);
		setStartedAt(SystemTime.asDate());
		repo.save(this);

		log.info("rescheduled {}, {}", getId(), getDescription());
		return result;
	}

	public void rejected(RejectedExecutionException e) {
		setStatus(TaskStatus.Rejected);
		setCompletedAt(SystemTime.asDate());
		setError(e);
		repo.save(this);

		log.info("rejected {}, {}, {}", getId(), getDescription(), e.getMessage());
	}

	// Called by TaskBuilder.build after the id, link and repo are set. Saving as Unscheduled makes
	// the task visible to duplicate searches and to cancel.
	public void created() {
		setStatus(TaskStatus.Unscheduled);
		setCreatedOn(SystemTime.asDate());
		repo.save(this);

		if (log.isInfoEnabled()) {
			log.info("created {}, {}", getId(), getDescription());
		}
	}

	// Pending is saved before the Cancelling check throws, so a cancelled task is briefly stored
	// as Pending until cancelled() overwrites it with Cancelled.
	public void start() {
		setStatus(TaskStatus.Pending);
		setStartedAt(SystemTime.asDate());
		// The check reads the stored task, which a cancel may have set to Cancelling, before this
		// copy overwrites it. call() turns the exception into a Cancelled status.
		Task original = repo.findOne(getId());
		repo.save(this);
		if (TaskStatus.Cancelling.equals(original.getStatus())) {
			throw new TaskCancelledException(String.format("Task status was %s, will not execute.", TaskStatus.Cancelling.name()));
		}
		if (log.isInfoEnabled()) {
			log.info("started {}, {}", getId(), getDescription());
		}
	}

	// The logged duration is completedAt minus startedAt. For example, a start at 1000 ms and a
	// completion at 1250 ms logs "in 250 ms"; this relies on start() having set startedAt.
	public void completed() {
		setStatus(TaskStatus.Completed);
		setCompletedAt(SystemTime.asDate());
		repo.save(this);

		if (log.isInfoEnabled()) {
			log.info("completed {}, {} in {} ms", getId(), getDescription(), (getCompletedAt().getMillis() - getStartedAt().getMillis()));
		}
	}

	// The duration is computed as in completed(), and the full stack trace is kept in error.
	public void error(Throwable e) {
		setStatus(TaskStatus.Error);
		setCompletedAt(SystemTime.asDate());
		setError(e);
		repo.save(this);

		log.error(String.format("task %s, %s threw exception after %s ms", getId(), getDescription(), (getCompletedAt().getMillis() - getStartedAt().getMillis())), e);
	}

	// Unlike the other terminal handlers, this one leaves completedAt unset, so the TTL index on
	// completedAt does not expire the record.
	private void interrupted(Exception e) {
		setStatus(TaskStatus.Interrupted);
		setError(e);
		repo.save(this);

		log.warn("interrupted {}, {}", getId(), getDescription());
	}

	public void cancelled(Exception e) {
		setStatus(TaskStatus.Cancelled);
		setError(e);
		setCompletedAt(SystemTime.asDate());
		repo.save(this);

		log.info("cancelled {}, {}", getId(), getDescription());
	}

	// Stores the stack trace as text, so the exception object itself is not persisted or
	// serialized.
	private void setError(Throwable e) {
		this.error = ThrowableUtil.getStackTrace(e);
	}
	
	@XmlElement(name = "error")
	public String getError() {
		return this.error;
	}

	
	@XmlTransient
	public String getDescription() {
		// Empty for a task whose wrapped EPJTask is not set, such as one loaded from the
		// repository.
		return epjTask == null ? "" : epjTask.getDescription();
	}
	
	public void setRescheduler(Rescheduler rescheduler) {
		this.rescheduler = rescheduler;
		
	}

	@XmlElement(name = "type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, String> getData() {
		return epjTask != null ? epjTask.getData() : this.data;
	}
	public void setData(Map<String, String> data) {
		this.data = data;
	}

	public void setReports(StepReports reports) {
		this.reports = reports;
	}

	@XmlElement(name = "report")
	public StepReports getReports() {
		return reports;
	}

	// Saves the whole task, including its step reports, each time the wrapped task reports
	// progress.
	@Override
	public void report() {
		repo.save(this);
	}

	@Override
	public void add(StepReport stepReport) {
		// The report list is created on first use; added reports are stored only by the next
		// report() or status save.
		if (reports == null) {
			reports = new StepReports();
		}
		reports.add(stepReport);
	}

	@Override
	@XmlTransient
	public int getCompleted() {
		return reports != null ? reports.getCompleted() : 0;
	}
	
	@Override
	public void throwIfMaxErrors() {
		if (reports != null) {
			reports.throwIfMaxErrors();
		}
	}
	
	@Override
	@XmlTransient
	public int getFailures() {
		return reports != null ? reports.getFailures()  : 0;
	}
	
	// Equality and hashing use the id alone, which must be non-null; TaskBuilder always assigns
	// one.
	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Task)) {
			return false;
		}
		return id.equals(((Task) obj).id);
	}

	@Override
	public String toString() {
		return String.format("Task [id=%s, status=%s, createdOn=%s, startedAt=%s, completedAt=%s, error=%s, epjTaskClassname=%s, data=%s, reports=%s]", id, getStatus(),
				createdOn, startedAt, completedAt, error, type, data, reports);
	}
}
