/*
 * Three animation speeds, each holding a millisecond duration: 400 for SLOW, 200 for MEDIUM and
 * 100 for FAST.
 */
package com.brinetia.typhoontracker.commons.constants;

public enum AnimateSpeed {
  SLOW(400), MEDIUM(200), FAST(100);


  private final int speedInMilliSeconds;

    AnimateSpeed(int speedInMilliSeconds) {
    this.speedInMilliSeconds = speedInMilliSeconds;
  }

  public int getSpeed() {
    return speedInMilliSeconds;
  }
}
