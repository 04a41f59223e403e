/*
 * Subscribed by UsageLogger to disconnectSubject; each emission ends the current usage session and
 * saves it.
 */
package com.dordedor.biscuit.util;

class UsageSessionEndHandler implements rx.functions.Action1<Void> {

    final UsageLogger usageLogger;

    UsageSessionEndHandler(UsageLogger usageLogger) {
        this.usageLogger = usageLogger;
    }

    @Override
    public void call(Void result) {
        usageLogger.endSession();
    }

}
