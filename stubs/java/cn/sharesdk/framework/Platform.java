// Stand-in for the ShareSDK share service: nothing is sent anywhere.
package cn.sharesdk.framework;

/** A share target; the stand-in has none to name. */
public class Platform {
}
