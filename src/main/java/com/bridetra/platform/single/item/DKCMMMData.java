/*
 * Serializable MM billing parameters. The app id and key are fixed at construction, while the pay
 * code is set for each order and read by DKContainerActivity when it places the order.
 */
package com.bridetra.platform.single.item;

import java.io.Serializable;

/**
 * China Mobile MM billing data: the MM app id and key, and the pay code of one order.
 */
public class DKCMMMData
  implements Serializable
{
  private String appId;
  private String appKey;
  /**
   * Null until setPaycode is called.
   */
  private String paycode;
  
  public DKCMMMData(String appId, String appKey)
  {
    this.appId = appId;
    this.appKey = appKey;
  }
  
  public String getPaycode()
  {
    return this.paycode;
  }
  
  public void setPaycode(String paycode)
  {
    this.paycode = paycode;
  }
}
