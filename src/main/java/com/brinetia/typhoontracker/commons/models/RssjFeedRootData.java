/*
 * Serializable top-level wrapper that holds one Channel, fixed at construction and returned by
 * getChannel.
 */
package com.brinetia.typhoontracker.commons.models;

import java.io.Serializable;

public class RssjFeedRootData implements Serializable{

  private final Channel channel;

  public RssjFeedRootData(Channel channel) {
    this.channel = channel;
  }

  public Channel getChannel() {
    return channel;
  }
}
