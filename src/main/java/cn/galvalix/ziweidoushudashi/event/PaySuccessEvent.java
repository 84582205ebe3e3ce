package cn.galvalix.ziweidoushudashi.event;

/** Posted when a payment has succeeded. */
public class PaySuccessEvent {
}
