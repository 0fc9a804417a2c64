package com.ixlalor.quantiscounter;

/**
 * Interface of a step counter polled by the step detector service
 */
public interface StepCounter {
	
	/**
	 * Return the number of steps since last call
	 */
	public int consumeStepCount();
	
	/**
	 * Set the sensitivity (one of "standard", "lessSensitive", "moreSensitive",
	 * "leastSensitive", "mostSensitive")
	 * @param sensitivity
	 */
	public void setSensitivity(String sensitivity);
	
	/**
	 * Currently one of "idle", "walking", "running"
	 */
	public String getActivity();
	
	/**
	 * Enable step counting
	 */
	public void enable();
	
	/**
	 * Disable step counting
	 */
	public void disable();
}
