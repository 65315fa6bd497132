package app.seasons;

import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel;

public interface ChannelListener {
  void onChannelSelected(Channel channel);

  /**
   * Reports the current position together with the list size.
   */
  void onIndexChanged(int index, int total);
}
