/*
 * Turns pay channel config JSON into a PayChannelResult that holds the channel names in array
 * order.
 */
package com.bridetra.platform.single.config.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the pay channel config: {"channels":[...]}.
 */
public class PayChannelParser
{
  public static class PayChannelResult
  {
    /**
     * Stays null unless the JSON has a "channels" array; an empty array gives an empty list, not
     * null.
     */
    private List<String> channels;
    
    public List<String> getChannels()
    {
      return this.channels;
    }
  }
  
  /**
   * Returns a PayChannelResult. Its channels are null when the config holds none or is not JSON.
   */
  public Object parse(String config)
  {
    PayChannelResult result = new PayChannelResult();
    try
    {
      // optJSONArray returns null for a missing or non-array key instead of throwing, so such a
      // config yields null channels with no exception.
      JSONArray array = new JSONObject(config).optJSONArray("channels");
      if (array != null)
      {
        result.channels = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
          result.channels.add(array.getString(i));
        }
      }
    }
    catch (JSONException e)
    {
      // On a parse error the result built so far is still returned, possibly with a partly filled
      // list, so callers must check getChannels for null.
      e.printStackTrace();
    }
    return result;
  }
}
