// Stand-in for the LeanCloud client's AVException (com.avos.avoscloud, a sign-in service that is
// not rebuilt here): an error with its message.
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        // Keeps no error code, unlike LeanCloud's AVException, whose getCode reports one.
        super(message);
    }
}
