// The app's own bus event (kept in the gallery's event package): the outcome of a password check and the page it was for.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class VerifyPswEvent {
    public String redirectUrl;
    public boolean isVerifyPass;
}
