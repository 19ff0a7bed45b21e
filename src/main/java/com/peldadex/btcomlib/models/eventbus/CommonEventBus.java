/*
 * An event object that passes a message between components. It records the sender, the intended
 * receiver, an integer command, a text message and an optional typed payload. The constructor sets
 * only the first four fields. content stays null until setContent is called, so anyone reading
 * getContent must handle null.
 */
package com.peldadex.btcomlib.models.eventbus;

public class CommonEventBus<T> {

    public String from;
    public String whichReceive;
    public int cmd;
    public String msg;
    public T content;

    /**
     * 事件分发
     *
     * @param from         此条消息发自哪一个类
     * @param whichReceive 哪一个Activity需要接收
     * @param cmd          命令
     * @param msg          消息
     */
    public CommonEventBus(String from, String whichReceive, int cmd, String msg) {
        this.from = from;
        this.whichReceive = whichReceive;
        this.cmd = cmd;
        this.msg = msg;
    }


    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }


    @Override
    public String toString() {
        return "CommonEventBus{" +
                "from='" + from + '\'' +
                ", whichReceive='" + whichReceive + '\'' +
                ", cmd=" + cmd +
                ", msg='" + msg + '\'' +
                ", content=" + content +
                '}';
    }
}
