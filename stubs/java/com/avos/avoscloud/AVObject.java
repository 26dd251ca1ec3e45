// Stand-in for the LeanCloud client's AVObject (com.avos.avoscloud, a cloud data service that is
// not rebuilt here): the objects saved are kept in memory, and callbacks come on the main thread.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVObject {
    private static final List<AVObject> saved = new ArrayList<>();

    private final String className;
    private final Map<String, Object> values = new HashMap<>();

    public AVObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void saveInBackground(final SaveCallback callback) {
        synchronized (saved) {
            saved.add(this);
        }
        AVUser.onMainThread(new Runnable() {
            @Override
            public void run() {
                // Always reports success; the LeanCloud SDK passes an AVException when a save
                // fails.
                callback.done(null);
            }
        });
    }
}
