/*
 * Serializable description of one prop for sale, which the game builds and the pay centre receives
 * as the "cp_to_bridetra_data" extra. The title and price are shown on that screen and userdata
 * goes into the MM order; the price stays text and is never parsed.
 */
package com.bridetra.platform.single.item;

import java.io.Serializable;

/**
 * The prop a game sells. userdata is handed back unchanged with the pay result.
 */
public class GamePropsInfo
  implements Serializable
{
  private String propsId;
  private String price;
  private String title;
  private String userdata;
  
  public GamePropsInfo(String propsId, String price, String title, String userdata)
  {
    this.propsId = propsId;
    this.price = price;
    this.title = title;
    this.userdata = userdata;
  }
  
  public String getUserdata()
  {
    return this.userdata;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public String getPrice()
  {
    return this.price;
  }
}
