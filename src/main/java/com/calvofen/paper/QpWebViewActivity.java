/*
 * Shows a single mobile web page inside an AgentWeb-managed WebView and keeps the user on that
 * start page. Any navigation to a different URL is handed to QpWebViewTwoActivity as an "url"
 * extra instead of loading here. The WebViewClient ties page events to a loading overlay: it shows
 * on page start and hides 300 ms after the page finishes. On each finish, a batch of javascript:
 * URLs strips ad frames, headers, footers and navigation blocks from the DOM. The activity's
 * pause, resume, destroy and key events are forwarded to the AgentWeb instance built in onCreate.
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

public class QpWebViewActivity extends AppCompatActivity {

    /**
     * Used twice: as the first URL loaded and as the exact string the URL interceptor compares
     * against, so changing it changes both which page opens and which page may stay in this
     * activity.
     */
    public String START_URL = "https://m.site.example/";

    /**
     * Built once in onCreate; every lifecycle callback and the page-finish scripts dereference it,
     * so it must exist before any of them run.
     */
    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    /**
     * Loading overlay container; shown on every page start and hidden with a delay after each page
     * finish.
     */
    RelativeLayout ladding;
    /**
     * Close control that finishes the activity; it starts hidden, so it only acts if something
     * makes it visible.
     */
    RelativeLayout tv_back;
    TextView title_tv;
    AVLoadingIndicatorView ladd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yyqpwebview);
        mLinearLayout = this.findViewById(R.id.container);
        ladding = findViewById(R.id.rl_loadding);
        tv_back = findViewById(R.id.tv_back);
        title_tv = findViewById(R.id.title_tv);
        ladd = findViewById(R.id.loadding);
        // The spinner is started once here; later page loads only toggle the overlay's visibility.
        ladd.show();
        tv_back.setVisibility(View.GONE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The client fields are instance initializers, so they are already non-null when passed
        // here. STRICT_CHECK, ASK and interceptUnkownUrl are AgentWeb options that govern its
        // security checks and links that leave the app. go(START_URL) starts the first load, which
        // fires the page-start and page-finish callbacks below.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, View.NO_ID)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()//拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(START_URL);

    }

    /**
     * Routes navigation and drives the overlay and the DOM clean-up; it is the only place pages
     * are changed after load.
     */
    private WebViewClient mWebViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(!url.equals(START_URL)){
                Intent toWeb = new Intent(QpWebViewActivity.this,QpWebViewTwoActivity.class);
                toWeb.putExtra("url",url);
                QpWebViewActivity.this.startActivity(toWeb);
                return true;
            }else {
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("shoudddd","dasdasdasdas");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Covers the page while it loads; the matching hide is scheduled at the end of
            // onPageFinished.
            ladding.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("adJs","dasdasdasdadsadad");
            // The filter script from ADFilterTool is passed to loadUrl first, before the fixed
            // scripts below.
            String js = ADFilterTool.getClearAdDivJs(QpWebViewActivity.this);

            /**
             * 在每次页面加载完成的时候，调用每个屏蔽代码
             */
            Log.v("adJs",js);
            // Each script removes the first matching element only. When nothing matches, indexing
            // gives undefined and the script throws, but each runs as a separate loadUrl, so the
            // rest still run. The eight identical iframe scripts therefore remove up to eight
            // iframes, one per call, because each call re-queries the document after the previous
            // removal.
            String iframeJs1 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs2 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs3 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs4 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs5 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs6 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String mipAdJs = "javascript:var adDiv=document.getElementsByTagName(\"mip-ad\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs7 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String iframeJs8 = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String headerTagJs = "javascript:var adDiv=document.getElementsByTagName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String footerTagJs = "javascript:var adDiv=document.getElementsByTagName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String headerClassJs = "javascript:var adDiv=document.getElementsByClassName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String y7HeaderBarJs = "javascript:var adDiv=document.getElementsByClassName(\"y7-header-bar\")[0];adDiv.parentNode.removeChild(adDiv)";
            String uiNavigatorJs = "javascript:var adDiv=document.getElementsByClassName(\"ui-navigator\")[0];adDiv.parentNode.removeChild(adDiv)";
            // getElementsByClassName with a space-separated list matches only elements that carry
            // all of those classes, in any order.
            String y7HeaderJs = "javascript:var adDiv=document.getElementsByClassName(\"mui-bar mui-bar-nav y7-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String oBtnJs = "javascript:var adDiv=document.getElementsByClassName(\"o-btn w h40 mt8 font16\")[0];adDiv.parentNode.removeChild(adDiv)";
            String tcJs = "javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String propelJs = "javascript:var adDiv=document.getElementsByClassName(\"propel\")[0];adDiv.parentNode.removeChild(adDiv)";
            String friendLinkJs = "javascript:var adDiv=document.getElementsByClassName(\"friend-link\")[0];adDiv.parentNode.removeChild(adDiv)";
            String bottomNavJs = "javascript:var adDiv=document.getElementsByClassName(\"bottom-nav\")[0];adDiv.parentNode.removeChild(adDiv)";
            // The only script that removes every match. It walks the live collection from the end,
            // so removing an element never shifts an index still to be visited.
            String centerJs = "javascript:var adDiv=document.getElementsByTagName(\"center\"); for (var i = adDiv.length-1;i>=0;i--){adDiv[i].parentNode.removeChild(adDiv[i])}";
            String posJs = "javascript:var adDiv=document.getElementsByTagName(\"pos\")[0];adDiv.parentNode.removeChild(adDiv)";
            String boxNowAJs = "javascript:var adDiv=document.getElementsByTagName(\"box_now_a\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Section removals depend on run order. With sections s0 to s6, removing [4] then [3]
            // then [3] again deletes s4, then s3, then s5, which had shifted into index 3, leaving
            // s0, s1, s2, s6.
            String section4Js = "javascript:var adDiv=document.getElementsByTagName(\"section\")[4];adDiv.parentNode.removeChild(adDiv)";
            String section3Js = "javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String section3AgainJs = "javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String breadcrumbsJs = "javascript:var adDiv=document.getElementsByClassName(\"breadcrumbs\")[0];adDiv.parentNode.removeChild(adDiv)";
            String footerClassJs = "javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String interlinkJs= "javascript:var adDiv=document.getElementsByClassName(\"interlink\")[0];adDiv.parentNode.removeChild(adDiv)";
            String modTipJs= "javascript:var adDiv=document.getElementsByClassName(\"mod_tip\")[0];adDiv.parentNode.removeChild(adDiv)";
            String headClassJs= "javascript:var adDiv=document.getElementsByClassName(\"head\")[0];adDiv.parentNode.removeChild(adDiv)";
            String innerHeaderJs= "javascript:var adDiv=document.getElementsByClassName(\"inner-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String mHeaderJs= "javascript:var adDiv=document.getElementsByClassName(\"m-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Run eleven times, like the iframe script, to remove up to eleven elements with both
            // classes, one per call.
            String userFooterJs1= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String footerClassAgainJs= "javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String topNavJs= "javascript:var adDiv=document.getElementsByClassName(\"topNav\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs2= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs3= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs4= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs5= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs6= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs7= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs8= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs9= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs10= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String userFooterJs11= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";

            String toHomeJs= "javascript:var adDiv=document.getElementsByClassName(\"to-home\")[0];adDiv.parentNode.removeChild(adDiv)";

            String tableLinksJs= "javascript:var adDiv=document.getElementsByClassName(\"m-table-links f-cb\")[0];adDiv.parentNode.removeChild(adDiv)";
            String gFtJs= "javascript:var adDiv=document.getElementsByClassName(\"g-ft\")[0];adDiv.parentNode.removeChild(adDiv)";
            String gHdJs= "javascript:var adDiv=document.getElementsByClassName(\"g-hd\")[0];adDiv.parentNode.removeChild(adDiv)";





            // The scripts run in this call order, not in the order they were declared; for example
            // headerClassJs runs before mipAdJs and before the tag-based header script. Reordering
            // changes which element is "first" for later scripts, most of all for the index-based
            // section removals.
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
            // Index 4 must be removed before index 3 to give the trace noted at the section
            // declarations; swapping the order removes different sections.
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
            // The "footer" class script runs twice, here and after the first userFooter pass, so a
            // second element with that class is also removed.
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


            // The overlay stays up for 300 ms after the scripts are queued. postDelayed runs the
            // hide on the UI thread through the view's handler. If another page starts within that
            // window, this pending hide still fires.
            ladding.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ladding.setVisibility(View.GONE);
                }
            },300);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only defers to the default behaviour; error display comes from the main-frame error
            // view set in onCreate.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


    };

    /**
     * Progress updates are ignored here, so the overlay is driven only by page start and finish;
     * titles are not shown in title_tv.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets first refusal on every key. When it reports the key as consumed, the
        // activity never sees it. Otherwise default handling applies, so Back closes the activity
        // once AgentWeb declines it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause work, and resumed below before
        // super.onResume, keeping both in step with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the request and result codes; no result is handled here.
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The AgentWeb teardown runs after the activity's own destroy, and it is the last use of
        // mAgentWeb.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
