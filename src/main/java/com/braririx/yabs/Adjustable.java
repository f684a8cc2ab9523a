package com.braririx.yabs;

/**
 * A float value plus enabled and selected flags.
 */
public interface Adjustable {
  
  void setValue(float value);
  
  void setEnabled(boolean enabled);
  
  boolean isEnabled();
  
  void setSelected(boolean selected);
  
  boolean isSelected();
  
  float getValue();

}
