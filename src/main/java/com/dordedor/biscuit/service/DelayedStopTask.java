/*
 * Runnable posted by BakeItService_ that performs the inherited notification cancel when it runs.
 */
package com.dordedor.biscuit.service;

class DelayedStopTask
        implements Runnable {

    final BakeItService_ service;

    DelayedStopTask(BakeItService_ service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.superCancelNotification();
    }
}
