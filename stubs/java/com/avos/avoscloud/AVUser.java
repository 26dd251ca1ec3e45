// Stand-in for the LeanCloud client's AVUser (com.avos.avoscloud, a sign-in service that is not
// rebuilt here): the accounts are kept in memory, none until one signs up, and callbacks come on
// the main thread.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AVUser {
    private static final Map<String, AVUser> accounts = new HashMap<>();

    private String username;
    private String password;
    private String mobilePhoneNumber;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /** Adds this account; a phone number already taken is refused. */
    public void signUpInBackground(final SignUpCallback callback) {
        AVException error = null;
        synchronized (accounts) {
            // Only the phone number is checked for being taken; LeanCloud also refuses a sign-up
            // whose username is already in use.
            if (accounts.containsKey(mobilePhoneNumber)) {
                error = new AVException("该手机号已被注册");
            } else {
                accounts.put(mobilePhoneNumber, this);
            }
        }
        final AVException result = error;
        onMainThread(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }

    public static void loginByMobilePhoneNumberInBackground(String phone, String password,
                                                            final LogInCallback<AVUser> callback) {
        final AVUser user;
        synchronized (accounts) {
            user = accounts.get(phone);
        }
        final AVException error = user == null ? new AVException("该手机号未注册")
                : !user.password.equals(password) ? new AVException("手机号或密码错误") : null;
        onMainThread(new Runnable() {
            @Override
            public void run() {
                callback.done(error == null ? user : null, error);
            }
        });
    }

    static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
