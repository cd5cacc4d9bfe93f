// Stand-in for the Cocos game's event (org.cocos2dx, not served): what the game posts on EventBus.
package org.cocos2dx.event;

public class CocosEvent {
    private final int what;
    private final Object data;

    public CocosEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
