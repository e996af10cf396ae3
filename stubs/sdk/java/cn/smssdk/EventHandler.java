// Stand-in for SMSSDK's EventHandler: receives the outcome of each SMS event.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
