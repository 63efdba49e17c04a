/*
 * Serializable carrier of GB billing parameters that is handed to DKPlatform.init and pay. The
 * no-argument constructor leaves every field null, and the other constructor sets only
 * billingIndex.
 */
package com.bridetra.platform.single.item;

import java.io.Serializable;

/**
 * China Mobile game-base billing data. The GB SDK is initialized with game name, cp name and
 * server number.
 */
public class DKCMGBData
  implements Serializable
{
  private String billingIndex;
  private String gameName;
  private String cpName;
  private String cpServerNum;
  
  public DKCMGBData() {}
  
  public DKCMGBData(String billingIndex)
  {
    this.billingIndex = billingIndex;
  }
  
  public String getGameName()
  {
    return this.gameName;
  }
  
  public String getCpName()
  {
    return this.cpName;
  }
  
  public String getCpServerNum()
  {
    return this.cpServerNum;
  }
}
