/*
 * Builds a full index for each shop id in items, reusing one Index object whose resource GUID is
 * overwritten for each shop. Each shop is one TaskStep and gets either a success StepReport or a
 * failure StepReport. A failed create is logged and recorded but does not stop the loop. After the
 * loop, any failures raise a skip exception that carries their count.
 */
package com.epages.index;

import com.epages.commons.guid.GUID;
import com.epages.index.entities.IndexItem;
import com.epages.task.internal.FailureCause;
import com.epages.task.internal.StepReport;
import com.epages.task.internal.TaskStep;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Task creating the index of each given shop, one step per shop. Fails with a skip exception if any step failed.
 */
final class CreateShopIndicesTask extends AbstractEPJSynchroTask {

    private static final Logger log = LoggerFactory.getLogger(CreateShopIndicesTask.class);

    public CreateShopIndicesTask() {
        super();
    }

    /**
     * Spring Batch skip exception whose message carries the number of failed steps.
     */
    private class SkipException extends org.springframework.batch.core.step.skip.SkipException {

        private static final long serialVersionUID = 1L;

        public SkipException(final int failures) {
            super(String.format("Aborting because of %d failed steps.", failures));
        }
    }

    @Override
    public Void call() {
        for (final IndexItem item : items) {
            // The same Index is changed for each shop, so its GUID always refers to the current
            // step's shop.
            index.setResourceGUID(new GUID(item.getResourceId()));
            final TaskStep step = new TaskStep(item.getResourceId());
            throwIfMaxErrors();

            try {
                indexService.create(index);
                addReport(new StepReport(step));
            } catch (final Exception e) {
                final FailureCause cause =
                        new FailureCause(e, new Object[] { index.getDatasourceName(), index.getResourceGUID() });
                log.error(cause.toString());
                addReport(new StepReport(step, cause));
            }
        }
        // For example, three shops with one failure: all three are attempted, then the exception
        // reports 1 failed step.
        if (getFailedNumberOfSteps() > 0) {
            throw new SkipException(getFailedNumberOfSteps());
        }

        return null;
    }

    @Override
    public String getDescription() {
        return String.format("task to index %s shops from %s store", items.size(), index.getDatasourceName());
    }

}
