package com.dordedor.biscuit.util;

/**
 * Resumes the usage session when the helper signals the first activity attach.
 */
class UsageSessionStartHandler implements c.b.b_2<Void> {

    final UsageLogger usageLogger;

    UsageSessionStartHandler(UsageLogger usageLogger) {
        this.usageLogger = usageLogger;
    }

    @Override
    public void a(Void result) {
        usageLogger.resumeSession();
    }

}
