package com.epages.commons.health;

import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Priority;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * generator for a single health Check to check multiple aspects of a system.
 * <p>
 * a compositeHealthCheck combines all provided {@link HealthCheck}s in a priority order
 * and performs the health Check on the given healthChecks.
 * <p>
 *<p>
 *  <ul>
 *  <li> Priorities Class {@link Priorities}<li>
 * </ul>
 *
 * 
 * @see Priorities
 */
public final class CompositeHealthCheck {

  private static final Logger log = LoggerFactory.getLogger(CompositeHealthCheck.class);

  private final Set<HealthCheck> healthChecks;

  /**
   * create a new Composite Health Check
   * @param healthChecks is the required Health Checks that are performed by the {@linkplain #runHealthChecks()} health check.
   *          null entries are ignored, health checks without a priority get {@link Priorities#DEFAULT}.
   */
  public CompositeHealthCheck(Set<HealthCheck> healthChecks) {
    // A null set throws NullPointerException here. Null entries are dropped first, because the
    // comparator would fail on them.
    final Set<HealthCheck> filteredHealthChecks = new HashSet<>();
    for (HealthCheck healthCheck : healthChecks) {
      if (healthCheck != null) {
        filteredHealthChecks.add( healthCheck );
      }
    }
    // Sorted by ascending priority value, so lower values run first. The order is fixed at
    // construction.
    this.healthChecks = ImmutableSortedSet.copyOf(new Comparator<HealthCheck>(){
    	@Override public int compare(HealthCheck o1, HealthCheck o2){
    		// Integer.compare cannot overflow, as subtracting two priorities could.
    		int result = Integer.compare(getPriority(o1), getPriority(o2));
    		// distinct checks with equal priority must not collapse in the sorted set
    		return result != 0 ? result : Ordering.arbitrary().compare(o1, o2);
    	}
    	private int getPriority(HealthCheck o1)
    	{
    		// Only the annotation found on the check's class is used. Checks without it sort as
    		// Priorities.DEFAULT (5000), which is after PERSISTENCE and MIGRATION.
    		final Priority priority = o1.getClass().getAnnotation( Priority.class );
    		if ( priority == null )
    		{
    			return Priorities.DEFAULT;
    		}
    		return priority.value();
    	}
    }, filteredHealthChecks);
  }

  /**
   * Runs in a defined order the required and assigned HealthChecks for this CompositeHealthCheck.
   * See {@link HealthCheck.Result} for possible outcome of the
   * CompositeHealthCheck.
   * 
   * @return List of Pairs containing the names of the executed HealthChecks and corresponding results
   */
  public List<Pair<String, HealthCheck.Result>> runHealthChecks()
  {
    // ArrayList keeps insertion order, so the list mirrors the execution order.
    ArrayList<Pair<String, HealthCheck.Result>> results = new ArrayList<Pair<String, HealthCheck.Result>>();

    // Checks run one after another on the calling thread. An exception from check() leaves the
    // loop, and no partial results are returned.
    for ( HealthCheck healthCheck : healthChecks )
    {
      log.debug( "started health check: [{}]", healthCheck.getName() );
      HealthCheck.Result result = healthCheck.check();

      log.debug( "terminated health check: [{}]", healthCheck.getName() );

      // make sure the execution order is accessible outside
      results.add( new ImmutablePair<String, HealthCheck.Result>( healthCheck.getName(), result ) );
    }

    return results;
  }

}
