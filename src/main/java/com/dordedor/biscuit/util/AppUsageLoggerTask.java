/*
 * Background job for AppUsageLogger. It runs the inherited blocking upload and passes any
 * Throwable thrown to the default uncaught exception handler.
 */
package com.dordedor.biscuit.util;

class AppUsageLoggerTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final AppUsageLogger logger;

    AppUsageLoggerTask(AppUsageLogger logger, String id, int delay, String serial) {
        super(id, delay, serial);
        this.logger = logger;
    }

    @Override
    public void execute() {
        try {
            logger.superUploadSession();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
