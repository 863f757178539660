/*
 * Serializable wrapper holding one Typhoon set by the constructor. No method here reassigns it.
 */
package com.brinetia.typhoontracker.commons.models;

import java.io.Serializable;

public class TyphoonRootData implements Serializable {

  private Typhoon typhoon;

  public TyphoonRootData(Typhoon typhoon) {
    this.typhoon = typhoon;
  }

  public Typhoon getTyphoon() {
    return typhoon;
  }
}
