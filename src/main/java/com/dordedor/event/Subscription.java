package com.dordedor.event;

/**
 * One listener registration: the owner it was made for, the action to run, and whether it is
 * removed after the first event.
 */
public class Subscription {
    /**
     * Compared by identity in EventSource.removeListeners. Any object may serve, null included.
     */
    private final Object owner;
    private final Action action;
    private final boolean oneShot;

    public Subscription(Object owner, Action action, boolean oneShot) {
        this.owner = owner;
        this.action = action;
        this.oneShot = oneShot;
    }

    public Object getOwner() {
        return owner;
    }

    public Action getAction() {
        return action;
    }

    public boolean isOneShot() {
        return oneShot;
    }
}
