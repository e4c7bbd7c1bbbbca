package com.epages.task.api;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The work a Task runs. getType names the class the task is created from again; getData holds what
 * setData needs to rebuild it.
 */
public interface EPJTask extends Callable<Void> {

    String getType();

    Map<String, String> getData();

    void setData(Map<String, String> data);

    String getDescription();

    /**
     * False while the data the task needs has not arrived yet; the task is then run later.
     */
    boolean isInSynchro();

    void setReporter(Reporter reporter);
}
