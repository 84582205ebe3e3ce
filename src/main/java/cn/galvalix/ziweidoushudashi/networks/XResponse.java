/*
 * The envelope the presenters get from ApiService calls: they test code for 0 before reading data,
 * and otherwise toast message.
 */
package cn.galvalix.ziweidoushudashi.networks;

/** The server's answer: a code (0 = success), a message and the data. */
public class XResponse<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
