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
 * Shows one page in an AgentWeb view. Every link away from START_URL opens a new instance of this
 * screen, and after each page load a series of scripts removes page elements such as headers,
 * footers and iframes.
 */
public class QpWebViewTwoActivity extends AppCompatActivity {


    public String START_URL ="http://m.jc258.cn/europe/league/index/8";

    protected AgentWeb mAgentWeb;


    private LinearLayout mLinearLayout;

    RelativeLayout ladding;

    RelativeLayout tv_back;
    TextView title_tv;
    AVLoadingIndicatorView ladd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview2);
        // The caller must pass the page address under the extra "url". The field's initial value
        // is always overwritten here before go() loads it.
        Bundle bundle = this.getIntent().getExtras();
        //获取Bundle的信息
        this.START_URL = bundle.getString("url");
        mLinearLayout = this.findViewById(R.id.container);
        ladding = this.findViewById(R.id.rl_loadding);
        tv_back = this.findViewById(R.id.tv_back);
        title_tv = this.findViewById(R.id.title_tv);
        ladd = this.findViewById(R.id.loadding);

        ladd.show();

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QpWebViewTwoActivity.this.finish();
            }
        });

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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, so Back walks the WebView history before the activity
        // itself handles the key and closes.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Forwards pause to the WebView so page activity stops while this screen is hidden.
        // onResume below restarts it.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }


    /**
     * Shared by every page this instance loads. It decides which URLs stay here and strips
     * elements after each load.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            // Any navigation to a URL other than START_URL is cancelled here by returning true and
            // reopened in a new instance of this activity that receives it as its START_URL. A
            // load of START_URL itself returns false and stays in this WebView.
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

            return result;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("shoudddd","dasdasdasdas");
            // The framework's default for this overload delegates to the String overload above, so
            // newer WebViews follow the same open-in-new-screen rule.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown for every main-page start, including loads within the same screen, and hidden
            // again only by the delayed task in onPageFinished.
            ladding.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("adJs","dasdasdasdadsadad");

            String js = ADFilterTool.getClearAdDivJs(QpWebViewTwoActivity.this);
            Log.v("adJs", js);


            String hsstr="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";

            String hsstr2 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr3 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr4 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr5 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr6 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr7 ="javascript:var adDiv=document.getElementsByTagName(\"mip-ad\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr8 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr9 ="javascript:var adDiv=document.getElementsByTagName(\"iframe\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr10 ="javascript:var adDiv=document.getElementsByTagName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr13 ="javascript:var adDiv=document.getElementsByTagName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr14 ="javascript:var adDiv=document.getElementsByClassName(\"header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr21 ="javascript:var adDiv=document.getElementsByClassName(\"y7-header-bar\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr22 ="javascript:var adDiv=document.getElementsByClassName(\"ui-navigator\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr23 ="javascript:var adDiv=document.getElementsByClassName(\"mui-bar mui-bar-nav y7-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr25 ="javascript:var adDiv=document.getElementsByClassName(\"o-btn w h40 mt8 font16\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr29 ="javascript:var adDiv=document.getElementsByClassName(\"tc\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr26 ="javascript:var adDiv=document.getElementsByClassName(\"propel\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr27 ="javascript:var adDiv=document.getElementsByClassName(\"friend-link\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr28 ="javascript:var adDiv=document.getElementsByClassName(\"bottom-nav\")[0];adDiv.parentNode.removeChild(adDiv)";

            String hsstr31="javascript:var adDiv=document.getElementsByTagName(\"center\"); for (var i = adDiv.length-1;i>=0;i--){adDiv[i].parentNode.removeChild(adDiv[i])}";

            String hsstr34="javascript:var adDiv=document.getElementsByTagName(\"pos\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr35="javascript:var adDiv=document.getElementsByTagName(\"box_now_a\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr36="javascript:var adDiv=document.getElementsByTagName(\"section\")[4];adDiv.parentNode.removeChild(adDiv)";
            String hsstr37="javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String hsstr38="javascript:var adDiv=document.getElementsByTagName(\"section\")[3];adDiv.parentNode.removeChild(adDiv)";
            String hsstr40="javascript:var adDiv=document.getElementsByClassName(\"breadcrumbs\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr41="javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";

            String hsstr43="javascript:var adDiv=document.getElementsByClassName(\"interlink\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr42="javascript:var adDiv=document.getElementsByClassName(\"mod_tip\")[0];adDiv.parentNode.removeChild(adDiv)";

            String hsstr44="javascript:var adDiv=document.getElementsByClassName(\"head\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr45="javascript:var adDiv=document.getElementsByClassName(\"inner-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr46="javascript:var adDiv=document.getElementsByClassName(\"m-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr47="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";

            String hsstr54="javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr55="javascript:var adDiv=document.getElementsByClassName(\"topNav\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr60="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr61="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr62="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr63="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr64="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr65="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr66="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr67="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr68="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr69="javascript:var adDiv=document.getElementsByClassName(\"userFooter menu-footer\")[0];adDiv.parentNode.removeChild(adDiv)";

            String hsstr80="javascript:var adDiv=document.getElementsByClassName(\"to-home\")[0];adDiv.parentNode.removeChild(adDiv)";

            String hsstr84="javascript:var adDiv=document.getElementsByClassName(\"m-table-links f-cb\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr85="javascript:var adDiv=document.getElementsByClassName(\"g-ft\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hsstr86="javascript:var adDiv=document.getElementsByClassName(\"g-hd\")[0];adDiv.parentNode.removeChild(adDiv)";

            // Each javascript: URL runs as a separate script in the loaded page. If a script finds
            // no match, indexing [0] gives undefined and reading parentNode throws, but that only
            // stops that one script. The later calls still run, so keep each removal in its own
            // loadUrl call rather than joining them.
            mAgentWeb.getWebCreator().getWebView().loadUrl(js);
            // The iframe script is issued eight times in total. Each run removes whatever iframe
            // is first at that moment, so up to eight iframes go, in document order.
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr2);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr3);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr4);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr5);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr6);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr14);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr7);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr8);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr9);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr13);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr21);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr22);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr23);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr10);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr25);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr29);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr26);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr27);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr28);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr31);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr34);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr35);
            // The section scripts count positions after earlier removals. With sections s0..s5,
            // [4] removes s4, then [3] removes s3, then [3] again removes s5, leaving s0..s2.
            // Reordering these three calls changes which sections disappear.
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr36);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr37);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr38);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr40);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr41);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr43);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr42);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr44);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr45);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr46);
            // getElementsByClassName with a space-separated name matches only elements carrying
            // both classes. This script runs eleven times here (47 and 60 to 69), so up to eleven
            // such elements are removed. The "footer" class script likewise runs twice (41, 54).
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr47);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr54);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr55);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr60);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr61);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr62);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr63);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr64);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr65);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr66);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr67);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr68);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr69);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr80);

            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr84);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr85);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hsstr86);

            // The loading overlay shown in onPageStarted is hidden 300 ms after the page finishes,
            // after the removal scripts have been queued.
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

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if(title!=null){
                // A title containing any of the four listed markers, such as a bare address
                // starting with "m.", is replaced by the app name. Any other title is shown with
                // the two listed substrings stripped. A null title leaves the previous text in
                // place.
                if(title.contains("http")||(title.contains("m."))||(title.contains("网页"))||(title.contains("兼职猫"))){
                    title_tv.setText(getResources().getString(R.string.app_name));
                }else{
                    String ti = title.replace("QQ","").replace("腾","");
                    title_tv.setText(ti);
                }

            }
        }


    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView held by AgentWeb once the activity is being destroyed.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }



}
