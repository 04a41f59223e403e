package com.dordedor.biscuit.event;

import com.dordedor.event.EventSource;

/**
 * Dispatches an event name with a payload to the subscriptions registered for it in the inherited
 * listener map (EventSource.dispatch).
 */
public class EventDispatcher extends EventSource {
}
