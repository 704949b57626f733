package com.kf.ttjsq.bean;

/**
 * EventBus event; type says what happened.
 */
public class EventBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
