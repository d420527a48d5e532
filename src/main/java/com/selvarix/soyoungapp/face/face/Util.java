/*
 * Static strings for SDK authorization: an API key and secret and two regional auth URLs.
 */
package com.selvarix.soyoungapp.face.face;

public class Util {
  public static String apiKey = "YOUR_API_KEY";
  public static String apiSecret = "YOUR_API_SECRET";

  public static String authUrlCn = "https://api-cn.faceplusplus.com/sdk/v2/auth";
  public static String authUrlUs = "https://api-us.faceplusplus.com/sdk/v2/auth";
}
