/*
 * Wires the tab's views, then starts an embedded AgentWeb on mFirstUrl and fills the banner from
 * initImage's lists. mWebViewClient drives a loading overlay: onPageStarted shows ladding, and
 * onPageFinished injects scripts that remove page elements before hiding it again. Navigation
 * inside the embedded page is diverted to QpWebViewTwoActivity unless it targets START_URL. The
 * tiles and banner pages open that same activity with fixed URLs. onPause, onResume and
 * onDestroyView forward the fragment lifecycle to the AgentWeb instance and stop the banner timer.
 */
package com.calvofen.paper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.calvofen.paper.untils.ADFilterTool;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab with an auto-rotating banner, four shortcut tiles and an embedded AgentWeb page. Links
 * followed from the embedded page open in QpWebViewTwoActivity instead.
 */
public class HomeTwoFragment extends Fragment {
    private ConvenientBanner convenientBanner;
    LinearLayout jzll001,jzll002,jzll003,jzll004;
    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    /**
     * The one URL the embedded view may navigate to in place. It differs from mFirstUrl, which
     * go() loads directly without passing through shouldOverrideUrlLoading.
     */
    public  String START_URL="https://m.qqty.com/laliga/rank.html";
    private String mFirstUrl = "http://db.m.auto.sohu.com/live/index/";
    //加载动画
    RelativeLayout ladding;
    AVLoadingIndicatorView ladd;
    /**
     * Parallel lists filled together by initImage, so their lengths stay equal as long as entries
     * are only added there. They are fragment fields and outlive the view.
     */
    List<String>bannerImages=new ArrayList<>();
    List<String>bannerUrls=new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hometwolayout, container, false);
        jzll001= view.findViewById(R.id.jzll001);
        jzll002= view.findViewById(R.id.jzll002);
        jzll003= view.findViewById(R.id.jzll003);
        jzll004= view.findViewById(R.id.jzll004);
        convenientBanner = view.findViewById(R.id.banner);
        mLinearLayout= view.findViewById(R.id.container2);
        ladding= view.findViewById(R.id.rl_loadding2);
        ladd= view.findViewById(R.id.loadding2);
        // The indicator starts before any page is requested, and onPageFinished hides its
        // container ladding.
        ladd.show();

        // Built after ladding is bound, because the page callbacks touch it. mWebViewClient and
        // mWebChromeClient are field initializers, so they already exist when this runs. The web
        // view is added to container2 at full size, and loading starts at mFirstUrl right away.
        mAgentWeb = AgentWeb.with(this)//传入 Fragment
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, View.NO_ID)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(getActivity()))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(mFirstUrl);

        jzll001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tile passes a fixed URL as the "url" extra, and jzll001 and jzll003 use the
                // same one.
                Intent i = new Intent(getActivity(), QpWebViewTwoActivity.class);
                i.putExtra("url", "https://m.jianzhimao.com/task/category?id=78");
                startActivity(i);
            }
        });
        jzll002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), QpWebViewTwoActivity.class);
                i.putExtra("url", "https://m.jianzhimao.com/task/category?id=66");
                startActivity(i);
            }
        });
        jzll003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), QpWebViewTwoActivity.class);
                i.putExtra("url", "https://m.jianzhimao.com/task/category?id=78");
                startActivity(i);
            }
        });
        jzll004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), QpWebViewTwoActivity.class);
                i.putExtra("url", "https://m.jianzhimao.com/task/category?id=77");
                startActivity(i);
            }
        });
        // initImage must run first, because initConvenientBanner passes bannerImages to the banner
        // and reads bannerUrls on click.
        initImage();
        initConvenientBanner(bannerImages);
        return view;
    }


    /**
     * bannerImages and bannerUrls are parallel lists. Banner page i shows bannerImages[i], and
     * clicking it opens bannerUrls[i], so both lists must keep the same length and order or the
     * click throws IndexOutOfBoundsException.
     */
    private void initImage() {
        bannerImages.add("res://com.sfc.ffssc/" + R.mipmap.banner_b);
        bannerImages.add("res://com.sfc.ffssc/" + R.mipmap.banner_d);
        bannerImages.add("res://com.sfc.ffssc/" + R.mipmap.banner_a);
        bannerImages.add("res://com.sfc.ffssc/" + R.mipmap.banner_c);

        //url
        bannerUrls.add("http://buyudaren.m.gamedog.cn/1845321.html");
        bannerUrls.add("http://buyudaren.m.gamedog.cn/news/1819641.html");
        bannerUrls.add("http://buyudaren.m.gamedog.cn/809483.html");
        bannerUrls.add("http://buyudaren.m.gamedog.cn/216581.html");
    }

    /**
     * The creator builds a CarouselHolderView for each page. Its click callback gets the page
     * position and looks it up in bannerUrls; for example, tapping the third page (position 2)
     * opens bannerUrls.get(2). The two dot images mark unselected and selected pages.
     */
    private void initConvenientBanner(List<String> images) {
        convenientBanner.setPages(
                new CBViewHolderCreator<CarouselHolderView>() {
                    @Override
                    public CarouselHolderView createHolder() {
                        return new CarouselHolderView(new CarouselHolderView.MyCarouseItemClick() {
                            @Override
                            public void callbackPosition(int position) {
                                Intent i = new Intent(getActivity(), QpWebViewTwoActivity.class);
                                i.putExtra("url", bannerUrls.get(position));
                                startActivity(i);
                            }
                        },1,1);
                    }
                }, images)
                .setPageIndicator(new int[]{R.mipmap.dot_unselect, R.mipmap.dot_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Advances one page every 2000 ms until stopTurning in onDestroyView.
        convenientBanner.startTurning(2000);
    }


    @Override
    public void onPause() {
        // The embedded web view is paused with the tab and resumed by onResume below.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The banner's timer and the web view go with the view that holds them.
        convenientBanner.stopTurning();
        mAgentWeb.getWebLifeCycle().onDestroy();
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

    private WebViewClient mWebViewClient = new WebViewClient() {

        // Any URL other than START_URL opens in a new QpWebViewTwoActivity, and true keeps the
        // embedded view on its current page. Returning false lets the WebView load START_URL
        // itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(!url.equals(START_URL)) {
                Intent i=new Intent(getActivity(),QpWebViewTwoActivity.class);
                i.putExtra("url",url);
                startActivity(i);
                return true;
            }
            return false;
        }
        // On API 24 and above WebView calls this overload, and the default WebViewClient
        // implementation forwards to the String overload above, so the START_URL rule still
        // applies there.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            Log.e("shoudddd","dasdasdasdas");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown for every page start, including redirects, and hidden only in onPageFinished.
            ladding.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Five scripts run in order through loadUrl with the javascript: scheme, each in the
            // current page: the ADFilterTool script, then four that each remove the first element
            // with a given class or tag. If no such element exists, [0] is undefined and that
            // script throws inside the page. Because each is a separate loadUrl, the others still
            // run.
            Log.e("adJs","dasdasdasdadsadad");
            String js = ADFilterTool.getClearAdDivJs(getActivity());
            Log.v("adJs", js);
            String subHeaderJs = "javascript:" + "var adDiv=document.getElementsByClassName(\"sub-header\")[0];adDiv.parentNode.removeChild(adDiv)";
            String recommendJs = "javascript:" + "var adDiv=document.getElementsByClassName(\"recommend\")[0];adDiv.parentNode.removeChild(adDiv)";
            String hotNewsJs = "javascript:" + "var adDiv=document.getElementsByClassName(\"hot-news\")[0];adDiv.parentNode.removeChild(adDiv)";
            String footerTagJs = "javascript:" + "var adDiv=document.getElementsByTagName(\"footer\")[0];adDiv.parentNode.removeChild(adDiv)";
            // Scripts go to AgentWeb's own WebView, which is the same view that raised this
            // callback.
            mAgentWeb.getWebCreator().getWebView().loadUrl(js);
            mAgentWeb.getWebCreator().getWebView().loadUrl(subHeaderJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(recommendJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(hotNewsJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(footerTagJs);
            ladding.setVisibility(View.GONE);
        }

        // Adds nothing to the default handling.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };
    /**
     * Neither callback adds behaviour: progress is ignored and the title goes only to the default
     * handling.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        // 进度条回调
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        /**
         * 标题
         * @param view
         * @param title
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

}
