package com.epages.commons;

/**
 * This interface allows synchronization of multiple threads for a given id. Its used like following:<br/>
 * <br/>
 * <code>
 *  Synchronizer sync = ...;<br/>
 *  // optionally pre-create synchronizers to increase speed <br/>
 *  sync.create("user4711");<br/>
 *  ...<br/>
 *  // in thread 1: <br/>
 *  synchronized(sync.create("user4711")) <br/>
 *  { <br/>
 *   ... // do something important <br/>
 *  } <br/>
 *  <br/>
 *  // in thread 2: <br/>
 *  synchronized(sync.create("user4711")) <br/>
 *  { <br/>
 *   ... // do something important <br/>
 *  } <br/>
 * </code>
 */
public interface Synchronizer
{
  /**
   * Indicates whether this synchronizer is in a synchronized state.
   *
   * @param id the id of the synchronizer
   * @return true if synchronizer is in synchronized state, false otherwise
   */
  public boolean isInSynchro(final String id);
  /**
   * Creates a new synchronizer with given id.
   *
   * @param id the id for the synchronizer
   * @return synchronizer that can be used for synchronization
   */
  public Synchronizer create( final String id );
}
