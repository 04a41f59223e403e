package com.dordedor.event;

/**
 * Something run when an event it is subscribed to fires.
 */
public interface Action {
    /**
     * EventSource hands its payload only to actions that are EventListeners; every other action
     * gets invoke().
     */
    void invoke();
}
