/*
 * Serializable holder of an MDO props id and price, both as strings, set through setters and
 * passed through invokePayCenterActivity to pay.
 */
package com.bridetra.platform.single.item;

import java.io.Serializable;

/**
 * China Mobile MDO billing data of one prop.
 */
public class DKCMMdoData
  implements Serializable
{
  private String propsId;
  private String price;
  
  public void setPropsId(String propsId)
  {
    this.propsId = propsId;
  }
  
  public void setPrice(String price)
  {
    this.price = price;
  }
}
