// Stand-in for the LeanCloud client's SignUpCallback (com.avos.avoscloud, not served here).
package com.avos.avoscloud;

public abstract class SignUpCallback {
    public abstract void done(AVException e);
}
