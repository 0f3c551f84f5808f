package com.calledex.clock.event;

/**
 * 事件数据
 *
 */
public class EventMessage {

    /**
     * type
     */
    private int type;

    /**
     * data
     */
    private Object data;

    /**
     * get data
     *
     * @return data
     */
    public Object getData() {
        // type defaults to 0 and data to null until set; EventPoster.post(int) leaves data null.
        return data;
    }

    /**
     * set type
     *
     * @param type type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * set data
     *
     * @param data data
     */
    public void setData(Object data) {
        this.data = data;
    }

    /**
     * get type
     *
     * @return type
     */
    public int getType() {
        return type;
    }
}
