// Stand-in for the LeanCloud client's SaveCallback (com.avos.avoscloud, not served here).
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
