package com.dordedor.biscuit.event;

import com.dordedor.event.Action;
import com.dordedor.event.EventSource;
import com.dordedor.event.Subscription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Dispatches an event name with a payload to the subscriptions registered for it in the inherited
 * listener map.
 */
public class EventDispatcher extends EventSource {
    public void dispatch(String event, Object data) {
        if (isDisposed()) {
            return;
        }
        List<Subscription> subscriptions = (List<Subscription>) getListeners().get(event);
        if (subscriptions == null) {
            return;
        }
        // Listeners run from a copy so a listener that subscribes or unsubscribes during dispatch
        // does not disturb this loop.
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
        // One-shot subscriptions are removed only after every listener has run, and from the live
        // list rather than the copy.
        for (Iterator<Subscription> iter = subscriptions.iterator(); iter.hasNext(); ) {
            if (iter.next().isOneShot()) {
                iter.remove();
            }
        }
    }
}
