/*
 * Three activity levels, reported by the accelerometer counter as lower-case strings.
 */
package com.ixlalor.quantiscounter;

enum ActivityState {
  IDLE, WALKING, RUNNING;
}
