/*
 * Value object for recommend results: a FloatInfo text, a RecommendInfo with banner and game
 * lists, and an int lottery state, all set once through constructors. It is Serializable down
 * through its nested types, so a whole RecommendData can be cached with Java serialization and
 * read back by Config.readObject. DialogManager reads the game list, BannerView shows banners and
 * FloatWindow shows the float text.
 */
package com.bridetra.platform.single.item;

import java.io.Serializable;
import java.util.List;

/**
 * What the recommend service tells a game: a float window text, recommended banners and games,
 * and whether the lottery is on (state 1).
 */
public class GameInfo
  implements Serializable
{
  private FloatInfo floatInfo;
  private RecommendInfo recommendInfo;
  private int lotteryState;
  
  public static class FloatInfo
    implements Serializable
  {
    private String content;
    
    public FloatInfo(String content)
    {
      this.content = content;
    }
    
    public String getContent()
    {
      return this.content;
    }
  }
  
  public static class RecommendInfo
    implements Serializable
  {
    /**
     * Both lists are stored as given, not copied, so later changes by the caller show through;
     * either may be null, which DialogManager checks before it reads the game list.
     */
    private List<String> bannerList;
    private List<String> gameList;
    
    public RecommendInfo(List<String> bannerList, List<String> gameList)
    {
      this.bannerList = bannerList;
      this.gameList = gameList;
    }
    
    public List<String> getBannerList()
    {
      return this.bannerList;
    }
    
    public List<String> getGameList()
    {
      return this.gameList;
    }
  }
  
  public GameInfo(FloatInfo floatInfo, RecommendInfo recommendInfo, int lotteryState)
  {
    this.floatInfo = floatInfo;
    this.recommendInfo = recommendInfo;
    this.lotteryState = lotteryState;
  }
  
  public FloatInfo getFloatInfo()
  {
    return this.floatInfo;
  }
  
  public RecommendInfo getRecommendInfo()
  {
    return this.recommendInfo;
  }
  
  public int getLotteryState()
  {
    return this.lotteryState;
  }
}
