/*
 * Serializable wrapper that pairs a status code with its GameInfo. Because it is stored with Java
 * serialization, changing its fields or GameInfo's can make existing cache files unreadable, which
 * Config.readObject reports as null.
 */
package com.bridetra.platform.single.net.bean;

import com.bridetra.platform.single.item.GameInfo;

import java.io.Serializable;

/**
 * Recommend data as received, and as cached in Config.recommendDataFile.
 */
public class RecommendData
  implements Serializable
{
  private int status;
  private GameInfo gameInfo;
  
  public void setStatus(int status)
  {
    this.status = status;
  }
  
  public GameInfo getGameInfo()
  {
    return this.gameInfo;
  }
  
  public void setGameInfo(GameInfo gameInfo)
  {
    this.gameInfo = gameInfo;
  }
}
