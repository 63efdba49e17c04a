/*
 * Lists the container screens, each with an int value; VT_PayMainBaseView carries 1.
 */
package com.bridetra.platform.single.container;

/**
 * The screens DKContainerActivity can show, passed as the "sdk_view_id" extra.
 */
public enum ViewId
{
  VT_PayMainBaseView(1);
  
  private final int value;
  
  private ViewId(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
