// The app's own bus event (kept in the gallery's event package): a user has logged in.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class LoginSuccessEvent {
}
