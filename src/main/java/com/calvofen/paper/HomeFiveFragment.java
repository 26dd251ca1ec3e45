/*
 * Builds the account tab: a header showing the stored user name and avatar, plus rows that open
 * web pages, fixed screens or login-gated placeholder screens. Login state lives in
 * MySharedPreferences, not in this class. islogin is re-read from the "islogin" key before every
 * gated action, and logintinfo redraws the header from the same keys. LoginEvent and LogoutEvent
 * from EventBus call logintinfo, so the header follows logins made in other screens. Users who are
 * not logged in get showPopwindow, a bottom popup offering register, password login and QQ login.
 */
package com.calvofen.paper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvofen.paper.untils.FrescoLoadUntil;
import com.calvofen.paper.untils.LoginEvent;
import com.calvofen.paper.untils.LogoutEvent;
import com.calvofen.paper.untils.MySharedPreferences;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

public class HomeFiveFragment extends Fragment {
    LinearLayout lslsll, gzscll, jlll;
    SimpleDraweeView head;
    RelativeLayout rl_message,rl_wdfx,rl_tx,rl_gywom,rl_setup,rl_yjfk;
    TextView uasename;
    /**
     * Both default to "0", the same default passed to getParam, and only the stored string "1"
     * counts as logged in. The fields just cache the last read and are overwritten before each
     * check.
     */
    String islogin = "0", usernames = "0";
    RelativeLayout loginrl;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homefivelayout, container, false);
        // Registration lets the LoginEvent and LogoutEvent handlers below redraw the header
        // whenever login state changes elsewhere, until onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        head=view.findViewById(R.id.head);
        lslsll= view.findViewById(R.id.lslsll);
        gzscll= view.findViewById(R.id.gzscll);
        jlll= view.findViewById(R.id.jlll);
        rl_message=view.findViewById(R.id.rl_message);
        rl_wdfx=view.findViewById(R.id.rl_wdfx);
        rl_tx=view.findViewById(R.id.rl_tx);
        rl_gywom=view.findViewById(R.id.rl_gywom);
        rl_setup=view.findViewById(R.id.rl_setup);
        uasename=view.findViewById(R.id.uasename);
        loginrl=view.findViewById(R.id.loginrl);
        rl_yjfk=view.findViewById(R.id.rl_yjfk);
        String headUrl = "res://com.fadlemr.hgty/" + R.mipmap.default_head;
        FrescoLoadUntil.displayImage(head, headUrl, FrescoLoadUntil.getRoundOptions(getActivity()));
        // Must follow the findViewById calls, since logintinfo writes to uasename and head.
        logintinfo();
        lslsll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both web rows hand a fixed URL to QpWebViewTwoActivity through the "url" extra,
                // with no login check.
                Intent i = new Intent(getActivity(), QpWebViewTwoActivity.class);
                i.putExtra("url", "http://db.m.auto.sohu.com/photo");
                startActivity(i);
            }
        });
        gzscll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), QpWebViewTwoActivity.class);
                i.putExtra("url", "http://db.m.auto.sohu.com/rank/newcar.shtml");
                startActivity(i);
            }
        });
        jlll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpNodata("记录");
            }
        });
        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpNodata("我的消息");
            }
        });
        rl_wdfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpNodata("我的攻略");
            }
        });
        rl_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpNodata("提醒");
            }
        });
        rl_gywom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // About, settings and feedback open directly, without the login check that the
                // rows above go through.
                startActivity(new Intent(getActivity(),AboutOurActivity.class));
            }
        });
        rl_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),SettingActivity.class));
            }
        });
        rl_yjfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),FeedBackActivity.class));
            }
        });
        loginrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-read on each tap, since a login or logout in another screen may have changed
                // the stored value after this view was built.
                islogin = (String) MySharedPreferences
                        .getParam(getActivity(), "islogin", "0");
                if (islogin.equals("1")) {
                    startActivity(new Intent(getActivity(),ComplateInfoActivity.class));
                } else {
                    showPopwindow();
                }
            }
        });
        return view;
    }

    /**
     * Redraws the header from stored keys. When logged in, the name comes from "uasename" and the
     * avatar depends on "logintype": "1" loads the stored "avtarurl", and anything else loads the
     * default image. For example, LoginActivity stores "islogin" and "uasename" but no
     * "logintype", so after a phone login the default "0" applies and the default avatar is shown.
     * When logged out, only the text changes and the avatar is left as it was.
     */
    private void logintinfo() {
        islogin = (String) MySharedPreferences.getParam(getActivity(), "islogin", "0");
        if (islogin.equals("1")) {
            usernames = (String) MySharedPreferences.getParam(getActivity(), "uasename", "0");
            uasename.setText(usernames);
            String logintype = (String) MySharedPreferences.getParam(getActivity(), "logintype", "0");
            if (logintype.equals("1")) {
                String headUrl = (String) MySharedPreferences.getParam(getActivity(), "avtarurl", "0");
                FrescoLoadUntil.displayImage(head, headUrl, FrescoLoadUntil.getRoundOptions(getActivity()));
            } else {
                String headUrl = "res://com.merchant.cn/" + R.mipmap.default_head;
                FrescoLoadUntil.displayImage(head, headUrl, FrescoLoadUntil.getRoundOptions(getActivity()));
            }
        } else {
            uasename.setText("点击登录!");
        }
    }

    /**
     * Only logged-in users reach MoreNodataActivity; everyone else gets the login popup. title
     * becomes the "title" extra, which that screen reads unconditionally.
     */
    private void jumpNodata(String title) {
        islogin = (String) MySharedPreferences.getParam(getActivity(), "islogin", "0");
        if (islogin.equals("1")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MoreNodataActivity.class);
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            showPopwindow();
        }
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so the view updates inside
     * logintinfo are allowed here. The event's contents are not read.
     */
    public void onEventMainThread(LoginEvent event) {
        logintinfo();
    }

    public void onEventMainThread(LogoutEvent event) {
        logintinfo();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so each created view holds one
        // registration and no event reaches a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void showPopwindow() {
        // The first child of the activity's content frame serves only as the window anchor that
        // showAtLocation needs.
        View parent = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(getActivity(), R.layout.loginpopwid, null);
        TextView registertv = popView.findViewById(R.id.registertv);
        TextView logintv = popView.findViewById(R.id.logintv);
        LinearLayout qqdlll = popView.findViewById(R.id.qqdlll);
        LinearLayout wxdlll = popView.findViewById(R.id.wxdlll);
        View outsideview = popView.findViewById(R.id.outsideview);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Full screen width, with the height wrapped to the popup layout.
        final PopupWindow popWindow = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Being focusable lets the popup take key input, so Back can close it. Outside touches do
        // not dismiss it; the layout's own outsideview covers that.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // One listener serves every option, and after the switch each click dismisses the popup,
        // so outsideview's empty case just closes it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.outsideview://外围
                        break;
                    case R.id.registertv:
                        startActivity(new Intent(getActivity(),RegisterActivity.class));
                        break;
                    case R.id.logintv:
                        startActivity(new Intent(getActivity(),LoginActivity.class));
                        break;
                    case R.id.qqdlll:
                        ((NewMainActivity)getActivity()).gainUserQQData();
                        break;
                    case R.id.wxdlll:
                        Toast.makeText(getActivity(),"功能还在开发中敬请期待!!",Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.wbdlll:
                        Toast.makeText(getActivity(),"功能还在开发中敬请期待!!",Toast.LENGTH_SHORT).show();
                        break;
                }
                popWindow.dismiss();
            }
        };
        outsideview.setOnClickListener(listener);
        registertv.setOnClickListener(listener);
        logintv.setOnClickListener(listener);
        qqdlll.setOnClickListener(listener);
        wxdlll.setOnClickListener(listener);
        // Translucent black behind the popup content, with alpha 0x30 of 0xFF (about 19%).
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // Anchored to the bottom of the window, centred horizontally, with no offset.
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
