/*
 * Timer task that calls the service's pollSteps on each run of pollTimer.
 */
package com.ixlalor.quantiscounter;

import java.util.TimerTask;

class StepPollTask extends TimerTask {
  final StepDetectorService service;

  StepPollTask(StepDetectorService service) {
    this.service = service; 
  }

  public void run() {
    service.pollSteps();
  }
}
