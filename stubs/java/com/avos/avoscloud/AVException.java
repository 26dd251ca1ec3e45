// Stand-in for the LeanCloud client's AVException (com.avos.avoscloud, a sign-in service that is
// not rebuilt here): an error with a code and a message.
package com.avos.avoscloud;

public class AVException extends Exception {
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
