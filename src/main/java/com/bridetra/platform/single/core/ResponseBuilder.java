/*
 * Lazily created singleton that turns a status code and an optional data string into one JSON
 * object string, which the pay centre uses for its answers.
 */
package com.bridetra.platform.single.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON answers: {"function_status_code":code,"function_data":data}.
 */
public class ResponseBuilder
{
  private static ResponseBuilder instance = null;
  
  public static synchronized ResponseBuilder getInstance()
  {
    if (instance == null) {
      instance = new ResponseBuilder();
    }
    return instance;
  }
  
  /**
   * function_data is left out when data is null.
   */
  public String build(int statusCode, String data)
  {
    JSONObject json = new JSONObject();
    try
    {
      // Example: build(3015, null) gives {"function_status_code":3015}, while build(3010, "T1")
      // also adds "function_data":"T1".
      json.put("function_status_code", statusCode);
      if (data != null) {
        json.put("function_data", data);
      }
    }
    catch (JSONException e)
    {
      // A failed put is only logged; the object built so far is still returned as text.
      e.printStackTrace();
    }
    return json.toString();
  }
}
