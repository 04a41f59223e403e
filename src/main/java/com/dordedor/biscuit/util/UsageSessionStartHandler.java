/*
 * Subscribed by UsageLogger to syncSubject; each emission resumes usage, possibly starting a
 * session or an upload.
 */
package com.dordedor.biscuit.util;

class UsageSessionStartHandler implements rx.functions.Action1<Void> {

    final UsageLogger usageLogger;

    UsageSessionStartHandler(UsageLogger usageLogger) {
        this.usageLogger = usageLogger;
    }

    @Override
    public void call(Void result) {
        usageLogger.resumeSession();
    }

}
