// Stand-in for the QQ login SDK's Tencent (com.tencent.tauth, a sign-in service that is not rebuilt
// here). There is no QQ on this host: login reports an error unless a test's own call has set the
// account that signs in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static String accountNickname;
    private static String accountFigureUrl;

    private final String appId;
    private QQToken token;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** For tests only: the QQ account that the next logins sign in, or null for none. */
    public static void setAccount(String nickname, String figureUrl) {
        accountNickname = nickname;
        accountFigureUrl = figureUrl;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (accountNickname == null) {
            listener.onError(new UiError("QQ未安装"));
            return;
        }
        token = new QQToken(accountNickname, accountFigureUrl);
        try {
            // Answers at once with only an openid; the QQ SDK answers through the activity result,
            // with an access token and expiry as well.
            listener.onComplete(new JSONObject().put("openid", Integer.toHexString((appId + accountNickname).hashCode())));
        } catch (JSONException e) {
            listener.onError(new UiError(e.getMessage()));
        }
    }

    public QQToken getQQToken() {
        return token;
    }
}
