/*
 * Carries a tag: the account screens pass "0" and QQ login passes "1".
 */
package com.calvofen.paper.untils;

/**
 * Posted on EventBus after a login; subscribers re-read the stored login state.
 */
public class LoginEvent {
    private final String msg;

    public LoginEvent(String msg) {
        this.msg = msg;
    }
}
