package com.braririx.yabs;

/**
 * The sound and music switches and the saved stage-list scroll offset.
 */
public interface Adjustable {
  
  void setStageScrolling(float value);
  
  void setSound(boolean enabled);
  
  boolean isSound();
  
  void setMusic(boolean enabled);
  
  boolean isMusic();
  
  float getStageScrolling();

}
