/*
 * Runs one emulated tick and reposts itself one second later, looping indefinitely.
 */
package com.ixlalor.quantiscounter;

class EmulatedStepTicker implements Runnable {
	final EmulatedStepCounter owner;

	EmulatedStepTicker(EmulatedStepCounter owner) {
		this.owner = owner;
	}

	public void run() {
		owner.tick();
		owner.handler.postDelayed(owner.ticker, 1000);
	}
}
