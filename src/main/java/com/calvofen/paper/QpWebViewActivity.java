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

/**
 * Shows START_URL in an AgentWeb view and hands every other URL the page navigates to over to
 * QpWebViewTwoActivity under the "url" extra, so this screen only ever stays on the start page.
 */
public class QpWebViewActivity extends AppCompatActivity {

    /**
     * Compared with equals() when links are routed, so the stored form must match the navigated
     * URL exactly; the same page with a different query or no trailing slash counts as another
     * URL.
     */
    public String START_URL = "https://m.site.example/";

    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    RelativeLayout ladding;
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
        // The spinner starts before the first load, and the overlay holding it is hidden again
        // only from onPageFinished.
        ladd.show();
        tv_back.setVisibility(View.GONE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both clients are field initializers, which run before onCreate, so they are already
        // non-null when handed to the builder here.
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

    private WebViewClient mWebViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops this WebView from loading the link itself; only an exact match
            // with START_URL loads in place.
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
            // Every page start, including in-place reloads, brings the overlay back.
            ladding.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("adJs","dasdasdasdadsadad");
            // This script is run before any of the fixed snippets below.
            String js = ADFilterTool.getClearAdDivJs(QpWebViewActivity.this);

            /**
             * 在每次页面加载完成的时候，调用每个屏蔽代码
             */
            Log.v("adJs",js);
            // Each snippet removes only the first element matching at the time it runs. When
            // nothing matches, [0] is undefined and that snippet throws, but each loadUrl runs as
            // its own script, so the later ones still run.
            String one = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String two = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String three = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String four = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String five = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String six = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String seven = "javascript:var adDiv=document.getElementsByTagName(\"mip-ad\")[0];adDiv.parentNode.removeChild(adDiv)";
            String eight = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String nine = "javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String ten = "javascript:var adDiv=document.getElementsByTagName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String fourteen = "javascript:var adDiv=document.getElementsByTagName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String fifheen = "javascript:var adDiv=document.getElementsByClassName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String sixteen = "javascript:var adDiv=document.getElementsByClassName(\"y7-header-bar\")[0];adDiv.parentNode.removeChild(adDiv)";
            String seventeen = "javascript:var adDiv=document.getElementsByClassName(\"ui-navigator\")[0];adDiv.parentNode.removeChild(adDiv)";
            String eighteen = "javascript:var adDiv=document.getElementsByClassName(\"mui-bar mui-bar-nav y7-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String twentyfive = "javascript:var adDiv=document.getElementsByClassName(\"o-btn w h40 mt8 font16\")[0];adDiv.parentNode.removeChild(adDiv)";
            String twentynine = "javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String twentysix = "javascript:var adDiv=document.getElementsByClassName(\"propel\")[0];adDiv.parentNode.removeChild(adDiv)";
            String twentyseven = "javascript:var adDiv=document.getElementsByClassName(\"friend-link\")[0];adDiv.parentNode.removeChild(adDiv)";
            String twentyeight = "javascript:var adDiv=document.getElementsByClassName(\"bottom-nav\")[0];adDiv.parentNode.removeChild(adDiv)";
            String twentyone = "javascript:var adDiv=document.getElementsByTagName(\"center\"); for (var i = adDiv.length-1;i>=0;i--){adDiv[i].parentNode.removeChild(adDiv[i])}";
            String thirtyfour = "javascript:var adDiv=document.getElementsByTagName(\"pos\")[0];adDiv.parentNode.removeChild(adDiv)";
            String thirtyfive = "javascript:var adDiv=document.getElementsByTagName(\"box_now_a\")[0];adDiv.parentNode.removeChild(adDiv)";
            String thirtysix = "javascript:var adDiv=document.getElementsByTagName(\"section\")[4];adDiv.parentNode.removeChild(adDiv)";
            String thirtyseven = "javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String thirtyeight = "javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String fourty = "javascript:var adDiv=document.getElementsByClassName(\"breadcrumbs\")[0];adDiv.parentNode.removeChild(adDiv)";
            String fourtyone = "javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String fourtythree= "javascript:var adDiv=document.getElementsByClassName(\"interlink\")[0];adDiv.parentNode.removeChild(adDiv)";
            String fourtytwo= "javascript:var adDiv=document.getElementsByClassName(\"mod_tip\")[0];adDiv.parentNode.removeChild(adDiv)";
            String fourtyfour= "javascript:var adDiv=document.getElementsByClassName(\"head\")[0];adDiv.parentNode.removeChild(adDiv)";
            String fourtyfive= "javascript:var adDiv=document.getElementsByClassName(\"inner-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String fourtysix= "javascript:var adDiv=document.getElementsByClassName(\"m-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String fourtyseven= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String fiftyfour= "javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String fiftyfive= "javascript:var adDiv=document.getElementsByClassName(\"topNav\")[0];adDiv.parentNode.removeChild(adDiv)";
            String sixty= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String sixtyone= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String sixtytwo= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String sixtythree= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String sixtyfour= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String sixtyfive= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String sixtysix= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String sixtyseven= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String sixtyeight= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String sixtynine= "javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";

            String eighty= "javascript:var adDiv=document.getElementsByClassName(\"to-home\")[0];adDiv.parentNode.removeChild(adDiv)";

            String eightfour= "javascript:var adDiv=document.getElementsByClassName(\"m-table-links f-cb\")[0];adDiv.parentNode.removeChild(adDiv)";
            String eightfive= "javascript:var adDiv=document.getElementsByClassName(\"g-ft\")[0];adDiv.parentNode.removeChild(adDiv)";
            String eightsix= "javascript:var adDiv=document.getElementsByClassName(\"g-hd\")[0];adDiv.parentNode.removeChild(adDiv)";





            // A "javascript:" URL runs in the page now loaded instead of navigating away, so the
            // removals act on the finished document.
            mAgentWeb.getWebCreator().getWebView().loadUrl(js);
            // The order of these calls, not the variable names, decides what is removed. Repeating
            // a snippet removes one more match per call: the iframe snippet runs 8 times and so
            // removes up to 8 iframes.
            mAgentWeb.getWebCreator().getWebView().loadUrl(one);
            mAgentWeb.getWebCreator().getWebView().loadUrl(two);
            mAgentWeb.getWebCreator().getWebView().loadUrl(three);
            mAgentWeb.getWebCreator().getWebView().loadUrl(four);
            mAgentWeb.getWebCreator().getWebView().loadUrl(five);
            mAgentWeb.getWebCreator().getWebView().loadUrl(six);
            mAgentWeb.getWebCreator().getWebView().loadUrl(fifheen);
            mAgentWeb.getWebCreator().getWebView().loadUrl(seven);
            mAgentWeb.getWebCreator().getWebView().loadUrl(eight);
            mAgentWeb.getWebCreator().getWebView().loadUrl(nine);
            mAgentWeb.getWebCreator().getWebView().loadUrl(fourteen);
            mAgentWeb.getWebCreator().getWebView().loadUrl(sixteen);
            mAgentWeb.getWebCreator().getWebView().loadUrl(seventeen);
            mAgentWeb.getWebCreator().getWebView().loadUrl(eighteen);
            mAgentWeb.getWebCreator().getWebView().loadUrl(ten);
            mAgentWeb.getWebCreator().getWebView().loadUrl(twentyfive);
            mAgentWeb.getWebCreator().getWebView().loadUrl(twentynine);
            mAgentWeb.getWebCreator().getWebView().loadUrl(twentysix);
            mAgentWeb.getWebCreator().getWebView().loadUrl(twentyseven);
            mAgentWeb.getWebCreator().getWebView().loadUrl(twentyeight);
            mAgentWeb.getWebCreator().getWebView().loadUrl(twentyone);
            mAgentWeb.getWebCreator().getWebView().loadUrl(thirtyfour);
            mAgentWeb.getWebCreator().getWebView().loadUrl(thirtyfive);
            // Index-based removals depend on this order. With sections s0..s6, removing [4] drops
            // s4, then [3] drops s3, then [3] again drops s5, so s3, s4 and s5 go.
            mAgentWeb.getWebCreator().getWebView().loadUrl(thirtysix);
            mAgentWeb.getWebCreator().getWebView().loadUrl(thirtyseven);
            mAgentWeb.getWebCreator().getWebView().loadUrl(thirtyeight);
            mAgentWeb.getWebCreator().getWebView().loadUrl(fourty);
            mAgentWeb.getWebCreator().getWebView().loadUrl(fourtyone);
            mAgentWeb.getWebCreator().getWebView().loadUrl(fourtythree);
            mAgentWeb.getWebCreator().getWebView().loadUrl(fourtytwo);
            mAgentWeb.getWebCreator().getWebView().loadUrl(fourtyfour);
            mAgentWeb.getWebCreator().getWebView().loadUrl(fourtyfive);
            mAgentWeb.getWebCreator().getWebView().loadUrl(fourtysix);
            // The "userFooter menu-footer" snippet runs 11 times here and below, removing up to 11
            // elements that have both classes.
            mAgentWeb.getWebCreator().getWebView().loadUrl(fourtyseven);

            mAgentWeb.getWebCreator().getWebView().loadUrl(fiftyfour);
            mAgentWeb.getWebCreator().getWebView().loadUrl(fiftyfive);
            mAgentWeb.getWebCreator().getWebView().loadUrl(sixty);
            mAgentWeb.getWebCreator().getWebView().loadUrl(sixtyone);
            mAgentWeb.getWebCreator().getWebView().loadUrl(sixtytwo);
            mAgentWeb.getWebCreator().getWebView().loadUrl(sixtythree);
            mAgentWeb.getWebCreator().getWebView().loadUrl(sixtyfour);
            mAgentWeb.getWebCreator().getWebView().loadUrl(sixtyfive);
            mAgentWeb.getWebCreator().getWebView().loadUrl(sixtysix);
            mAgentWeb.getWebCreator().getWebView().loadUrl(sixtyseven);
            mAgentWeb.getWebCreator().getWebView().loadUrl(sixtyeight);
            mAgentWeb.getWebCreator().getWebView().loadUrl(sixtynine);
            mAgentWeb.getWebCreator().getWebView().loadUrl(eighty);
            mAgentWeb.getWebCreator().getWebView().loadUrl(eightfour);
            mAgentWeb.getWebCreator().getWebView().loadUrl(eightfive);
            mAgentWeb.getWebCreator().getWebView().loadUrl(eightsix);


            // The snippets are only queued, not awaited, so the overlay is hidden after a fixed
            // 300 ms rather than when they have run.
            ladding.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ladding.setVisibility(View.GONE);
                }
            },300);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Passes through unchanged; the main-frame error page comes from
            // setMainFrameErrorView.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


    };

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
        // AgentWeb gets the key first, so back steps through web history and only falls through to
        // the activity default when it does not consume it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause runs.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The web view is resumed before the activity's own resume runs.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down after super.onDestroy, as the last step of this screen.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
