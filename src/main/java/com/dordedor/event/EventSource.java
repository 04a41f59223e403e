/*
 * Each event name maps to a list of Subscription records; addListener appends, and removeListeners
 * scans every list. dispatch runs a snapshot of one event's list. An action that is also an
 * EventListener gets the payload through onEvent, and any other action runs through invoke. After
 * dispose the map is empty and dispatch returns at once.
 */
package com.dordedor.event;

import com.dordedor.biscuit.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps listeners by event name and owner; dispatch runs them with a payload, fireEvent with none.
 */
public class EventSource {
    private final Map<String, List<Subscription>> listeners = new HashMap<String, List<Subscription>>();
    /**
     * Set only by dispose and never cleared.
     */
    private boolean disposed;

    public Map<String, List<Subscription>> getListeners() {
        return listeners;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
        listeners.clear();
    }

    public void addListener(String event, Object owner, Action action) {
        List<Subscription> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<Subscription>();
            listeners.put(event, list);
        }
        list.add(new Subscription(owner, action, false));
    }

    /**
     * Drops every subscription made for the owner, whatever its event.
     */
    public void removeListeners(Object owner) {
        for (List<Subscription> list : listeners.values()) {
            for (Iterator<Subscription> it = list.iterator(); it.hasNext(); ) {
                // Owners are matched by reference, not by equals.
                if (it.next().getOwner() == owner) {
                    it.remove();
                }
            }
        }
    }

    public void dispatch(String event, Object data) {
        if (isDisposed()) {
            return;
        }
        List<Subscription> subscriptions = (List<Subscription>) getListeners().get(event);
        if (subscriptions == null) {
            return;
        }
        // Iterating a copy lets an action add or remove listeners without breaking this loop, but
        // a listener removed mid-dispatch still runs this time.
        final List<Subscription> clone = new ArrayList<Subscription>();
        for (Subscription s : subscriptions) {
            clone.add(s);
        }

        for (Subscription s : clone) {
            Action action = s.getAction();
            if (action instanceof EventListener) {
                ((EventListener)action).onEvent(data);
            } else {
                action.invoke();
            }
        }
        // One-shot entries are pruned from the live list only after every action has run;
        // addListener always creates entries with oneShot false.
        for (Iterator<Subscription> iter = subscriptions.iterator(); iter.hasNext(); ) {
            if (iter.next().isOneShot()) {
                iter.remove();
            }
        }
    }

    public void fireEvent(String event) {
        dispatch(event, null);
    }
}
