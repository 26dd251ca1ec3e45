/*
 * Shows one web page in an AgentWeb-managed WebView, taking its address from the launching Intent,
 * and after each load runs a batch of javascript: URLs that delete chosen page elements such as
 * iframes, headers and footers. Links to any other address are not followed in place: each starts
 * a fresh instance of this same activity with that address, so that page gets its own screen and
 * the same element removal. A loading overlay appears when a page starts and is hidden 300 ms
 * after it finishes, and the title bar mirrors the page title unless that title contains certain
 * fixed text. The activity's pause, resume and destroy callbacks are forwarded to AgentWeb's web
 * lifecycle.
 */
package com.calvofen.paper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvofen.paper.untils.ADFilterTool;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.wang.avi.AVLoadingIndicatorView;

public class QpWebViewTwoActivity extends AppCompatActivity {


    /**
     * The initial value is replaced in onCreate by the "url" extra, so the address actually shown
     * comes from the caller. shouldOverrideUrlLoading compares every link against this field to
     * decide whether to load in place or open a new screen.
     */
    public String START_URL ="http://m.jc258.cn/europe/league/index/8";

    /**
     * Built once in onCreate; every lifecycle forward, key event and script injection below goes
     * through it, so none of them may run before onCreate has assigned it.
     */
    protected AgentWeb mAgentWeb;


    private LinearLayout mLinearLayout;

    /**
     * Overlay made visible in onPageStarted and hidden by a delayed task in onPageFinished.
     */
    RelativeLayout ladding;

    RelativeLayout tv_back;
    TextView title_tv;
    AVLoadingIndicatorView ladd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview2);
        // Callers must put the page address under the key "url"; QtbfActivity and this class's own
        // link handling both do so.
        Bundle bundle = this.getIntent().getExtras();
        //获取Bundle的信息
        this.START_URL = bundle.getString("url");
        mLinearLayout = this.findViewById(R.id.container);
        ladding = this.findViewById(R.id.rl_loadding);
        tv_back = this.findViewById(R.id.tv_back);
        title_tv = this.findViewById(R.id.title_tv);
        ladd = this.findViewById(R.id.loadding);

        // Starts the indicator animation; only the visibility of its overlay is switched later,
        // not the animation itself.
        ladd.show();

        // The back control closes this screen only; the web history inside it is not walked back.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QpWebViewTwoActivity.this.finish();
            }
        });

        // mWebChromeClient and mWebViewClient are instance field initialisers, so they are already
        // assigned when onCreate runs and can be handed to the builder here. The chain must end
        // with go(START_URL), which starts the first load and so the first pass through the
        // WebViewClient callbacks.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page,View.NO_ID)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb。
                .ready()//设置 WebSettings。
                .go(START_URL);//WebView载入该url地址的页面并显示。

    }


    /**
     * When AgentWeb reports that it consumed the key, nothing more happens; otherwise the
     * activity's default handling runs, which for the back key finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The web view is paused before the activity's own onPause.
     */
    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    /**
     * The web view is resumed before the activity's own onResume.
     */
    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }


    /**
     * Decides link handling and performs the element removal after each page load; it is given to
     * the AgentWeb builder in onCreate.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        // Only an address exactly equal to START_URL returns false and loads in this WebView; any
        // other address returns true, so the WebView does not load it and a new screen opens
        // instead. The current screen is finished when START_URL lacks "https:", so back from the
        // new screen skips it; otherwise it stays on the stack beneath the new one.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.equals(START_URL)) {//进详情
                Intent i = new Intent( QpWebViewTwoActivity.this,QpWebViewTwoActivity.class);
                i.putExtra("url", url);
                startActivity(i);

                // 当前页不是 https 时关闭当前页
                if(!START_URL.contains("https:")){
                    QpWebViewTwoActivity.this.finish();
                }
                return true;
            }

            return false;
        }

        // The superclass implementation hands the request's URL to the String overload above, so
        // on platforms that call this overload the same in-place-or-new-screen rule applies.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("shoudddd","dasdasdasdas");
            return super.shouldOverrideUrlLoading(view, request);
        }

        // Shown at the start of every page load, including loads made in place when the address
        // equals START_URL.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ladding.setVisibility(View.VISIBLE);

        }

        // Each element removal runs as its own javascript: URL, so a script that finds no match
        // fails on its own without stopping the scripts that follow.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("adJs","dasdasdasdadsadad");

            // This script comes from ADFilterTool and is loaded first, ahead of the fixed scripts
            // below.
            String js = ADFilterTool.getClearAdDivJs(QpWebViewTwoActivity.this);
            Log.v("adJs", js);


            // Each of these scripts takes the first match ([0]) for a tag or class name and
            // removes it from its parent. Running the same script again therefore removes the next
            // match: the eight iframe scripts remove up to eight iframes, one per run, in document
            // order.
            String iframeJs1="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";

            String iframeJs2 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs3 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs4 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs5 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs6 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String mipAdJs ="javascript:var adDiv=document.getElementsByTagName(\"mip-ad\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs7 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs8 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String headerTagJs ="javascript:var adDiv=document.getElementsByTagName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String footerTagJs ="javascript:var adDiv=document.getElementsByTagName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String headerClassJs ="javascript:var adDiv=document.getElementsByClassName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String y7HeaderBarJs ="javascript:var adDiv=document.getElementsByClassName(\"y7-header-bar\")[0];adDiv.parentNode.removeChild(adDiv)";
            String uiNavigatorJs ="javascript:var adDiv=document.getElementsByClassName(\"ui-navigator\")[0];adDiv.parentNode.removeChild(adDiv)";
            String y7HeaderJs ="javascript:var adDiv=document.getElementsByClassName(\"mui-bar mui-bar-nav y7-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String oBtnJs ="javascript:var adDiv=document.getElementsByClassName(\"o-btn w h40 mt8 font16\")[0];adDiv.parentNode.removeChild(adDiv)";
            String tcJs ="javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String propelJs ="javascript:var adDiv=document.getElementsByClassName(\"propel\")[0];adDiv.parentNode.removeChild(adDiv)";
            String friendLinkJs ="javascript:var adDiv=document.getElementsByClassName(\"friend-link\")[0];adDiv.parentNode.removeChild(adDiv)";
            String bottomNavJs ="javascript:var adDiv=document.getElementsByClassName(\"bottom-nav\")[0];adDiv.parentNode.removeChild(adDiv)";

            // getElementsByTagName returns a live collection that shrinks as elements are removed,
            // so the loop runs from the last index down to 0. This removes every center element; a
            // forward loop would skip the element that slides into each freed index.
            String centerJs="javascript:var adDiv=document.getElementsByTagName(\"center\"); for (var i = adDiv.length-1;i>=0;i--){adDiv[i].parentNode.removeChild(adDiv[i])}";

            String posJs="javascript:var adDiv=document.getElementsByTagName(\"pos\")[0];adDiv.parentNode.removeChild(adDiv)";
            String boxNowAJs="javascript:var adDiv=document.getElementsByTagName(\"box_now_a\")[0];adDiv.parentNode.removeChild(adDiv)";
            // These three run in the order section4, section3, section3, and indices shift after
            // each removal. With sections s0 to s6: removing [4] drops s4; [3] then drops s3; [3]
            // again drops s5, which has moved into index 3. Result: s0, s1, s2, s6.
            String section4Js="javascript:var adDiv=document.getElementsByTagName(\"section\")[4];adDiv.parentNode.removeChild(adDiv)";
            String section3Js="javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String section3AgainJs="javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String breadcrumbsJs="javascript:var adDiv=document.getElementsByClassName(\"breadcrumbs\")[0];adDiv.parentNode.removeChild(adDiv)";
            String footerClassJs="javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";

            String interlinkJs="javascript:var adDiv=document.getElementsByClassName(\"interlink\")[0];adDiv.parentNode.removeChild(adDiv)";
            String modTipJs="javascript:var adDiv=document.getElementsByClassName(\"mod_tip\")[0];adDiv.parentNode.removeChild(adDiv)";

            String headClassJs="javascript:var adDiv=document.getElementsByClassName(\"head\")[0];adDiv.parentNode.removeChild(adDiv)";
            String innerHeaderJs="javascript:var adDiv=document.getElementsByClassName(\"inner-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String mHeaderJs="javascript:var adDiv=document.getElementsByClassName(\"m-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs1="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";

            String footerClassAgainJs="javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String topNavJs="javascript:var adDiv=document.getElementsByClassName(\"topNav\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs2="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs3="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs4="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs5="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs6="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs7="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs8="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs9="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs10="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs11="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";

            String toHomeJs="javascript:var adDiv=document.getElementsByClassName(\"to-home\")[0];adDiv.parentNode.removeChild(adDiv)";

            String tableLinksJs="javascript:var adDiv=document.getElementsByClassName(\"m-table-links f-cb\")[0];adDiv.parentNode.removeChild(adDiv)";
            String gFtJs="javascript:var adDiv=document.getElementsByClassName(\"g-ft\")[0];adDiv.parentNode.removeChild(adDiv)";
            String gHdJs="javascript:var adDiv=document.getElementsByClassName(\"g-hd\")[0];adDiv.parentNode.removeChild(adDiv)";

            // All scripts are queued in this order on the WebView AgentWeb created. Where two
            // scripts can match the same element, such as the header class and the header tag, the
            // earlier one removes it and the later one moves on to the next match.
            mAgentWeb.getWebCreator().getWebView().loadUrl(js);
            mAgentWeb.getWebCreator().getWebView().loadUrl(iframeJs1);
            mAgentWeb.getWebCreator().getWebView().loadUrl(iframeJs2);
            mAgentWeb.getWebCreator().getWebView().loadUrl(iframeJs3);
            mAgentWeb.getWebCreator().getWebView().loadUrl(iframeJs4);
            mAgentWeb.getWebCreator().getWebView().loadUrl(iframeJs5);
            mAgentWeb.getWebCreator().getWebView().loadUrl(iframeJs6);
            mAgentWeb.getWebCreator().getWebView().loadUrl(headerClassJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(mipAdJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(iframeJs7);
            mAgentWeb.getWebCreator().getWebView().loadUrl(iframeJs8);
            mAgentWeb.getWebCreator().getWebView().loadUrl(footerTagJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(y7HeaderBarJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(uiNavigatorJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(y7HeaderJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(headerTagJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(oBtnJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(tcJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(propelJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(friendLinkJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(bottomNavJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(centerJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(posJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(boxNowAJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(section4Js);
            mAgentWeb.getWebCreator().getWebView().loadUrl(section3Js);
            mAgentWeb.getWebCreator().getWebView().loadUrl(section3AgainJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(breadcrumbsJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(footerClassJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(interlinkJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(modTipJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(headClassJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(innerHeaderJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(mHeaderJs);
            // getElementsByClassName with a space-separated name matches only elements carrying
            // both classes. This script runs eleven times here (userFooterJs1 to 11), so up to
            // eleven such elements are removed. The "footer" class script likewise runs twice.
            mAgentWeb.getWebCreator().getWebView().loadUrl(userFooterJs1);
            mAgentWeb.getWebCreator().getWebView().loadUrl(footerClassAgainJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(topNavJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(userFooterJs2);
            mAgentWeb.getWebCreator().getWebView().loadUrl(userFooterJs3);
            mAgentWeb.getWebCreator().getWebView().loadUrl(userFooterJs4);
            mAgentWeb.getWebCreator().getWebView().loadUrl(userFooterJs5);
            mAgentWeb.getWebCreator().getWebView().loadUrl(userFooterJs6);
            mAgentWeb.getWebCreator().getWebView().loadUrl(userFooterJs7);
            mAgentWeb.getWebCreator().getWebView().loadUrl(userFooterJs8);
            mAgentWeb.getWebCreator().getWebView().loadUrl(userFooterJs9);
            mAgentWeb.getWebCreator().getWebView().loadUrl(userFooterJs10);
            mAgentWeb.getWebCreator().getWebView().loadUrl(userFooterJs11);
            mAgentWeb.getWebCreator().getWebView().loadUrl(toHomeJs);

            mAgentWeb.getWebCreator().getWebView().loadUrl(tableLinksJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(gFtJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(gHdJs);

            // Hides the overlay 300 ms after the scripts are queued, rather than at once.
            ladding.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ladding.setVisibility(View.GONE);
                }
            },300);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * Receives the page title for the title bar; progress callbacks are overridden with an empty
     * body.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        // A null title leaves the previous text in place.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if(title!=null){
                // A title containing "http", "m." or either of two fixed Chinese phrases is
                // replaced by the app name; for example "m.example.com" becomes the app name. Any
                // other title is shown after every occurrence of two fixed substrings is removed.
                if(title.contains("http")||(title.contains("m."))||(title.contains("网页"))||(title.contains("兼职猫"))){
                    title_tv.setText(getResources().getString(R.string.app_name));
                }else{
                    title_tv.setText(title.replace("QQ","").replace("腾",""));
                }

            }
        }


    };
    /**
     * Logs the request and result codes, then passes on to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * AgentWeb's web lifecycle is destroyed after the activity's own onDestroy has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }



}
