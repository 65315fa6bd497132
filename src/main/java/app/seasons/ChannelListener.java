package app.seasons;

import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel;

public interface ChannelListener {
  void onChannelSelected(Channel channel);

  /**
   * Reports a tap on one of the channel's programmes.
   */
  void onProgramSelected(int channelId, int programId);
}
