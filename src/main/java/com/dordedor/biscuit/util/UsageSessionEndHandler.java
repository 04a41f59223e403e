package com.dordedor.biscuit.util;

/**
 * Ends the usage session when the helper signals that the app went to the background.
 */
class UsageSessionEndHandler implements c.b.b_2<Void> {

    final UsageLogger usageLogger;

    UsageSessionEndHandler(UsageLogger usageLogger) {
        this.usageLogger = usageLogger;
    }

    @Override
    public void a(Void result) {
        usageLogger.endSession();
    }

}
