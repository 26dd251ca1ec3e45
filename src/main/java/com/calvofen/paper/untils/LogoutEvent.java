package com.calvofen.paper.untils;

/**
 * Posted on EventBus after a logout; subscribers re-read the stored login state.
 */
public class LogoutEvent {
}
