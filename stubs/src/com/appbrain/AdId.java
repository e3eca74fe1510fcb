// Plain stand-in for AppBrain's ad service: the ids of ad placements.
package com.appbrain;

public enum AdId {
  STARTUP;

  /** The number that stands for this placement in ad URLs. */
  public int getIndex() {
    return ordinal();
  }
}
