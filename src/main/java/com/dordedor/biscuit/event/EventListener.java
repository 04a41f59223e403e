/*
 * Listener that is also an Action and receives each event as an untyped Object.
 */
package com.dordedor.biscuit.event;

import com.dordedor.event.Action;

public interface EventListener extends Action {
    void onEvent(Object event);
}
