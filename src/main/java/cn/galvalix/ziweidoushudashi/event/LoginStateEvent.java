package cn.galvalix.ziweidoushudashi.event;

/** Posted when the user logs in or out. */
public class LoginStateEvent {
}
