/*
 * Timer task that asks StepsService to go to sleep; it runs on the Timer's own thread.
 */
package com.ixlalor.esof.science;

import java.util.TimerTask;

class SleepTask extends TimerTask {
    final StepsService service;
    SleepTask(StepsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.goToSleep();
    }
}
