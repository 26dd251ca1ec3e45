// Stand-in for the LeanCloud client's LogInCallback (com.avos.avoscloud, not served here).
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
