/*
 * Immutable event carrying one message string, set at construction and only read afterwards.
 */
package cn.galvalix.ziweidoushudashi.event;

/** Asks the launcher to show the MingPan tab. */
public class MingPanEvent {
    private final String message;

    public MingPanEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
