/*
 * Hosts a Cordova page inside a fragment. onCreateView builds a Cordova web view over the layout's
 * system WebView, initialises it with the plugins and preferences from Cordova's config, resolves
 * the web_url argument against the launch URL and loads it. The fragment's start, resume, pause,
 * stop and destroy callbacks are forwarded to the Cordova web view, with keepRunning passed on
 * pause and resume. Load progress drives an animated progress bar that hides when the animation
 * reaches 100. Web contents debugging is switched off, then switched on again only for a
 * debuggable app build.
 */
package com.obnonia.wealth.base;

import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.feng.skin.manager.base.SkinBaseFragment;

import com.obnonia.wealth.R;
import com.gallenor.base.logger.QlgLog;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaWebFragment extends SkinBaseFragment
{

    private final static String logTag = CordovaWebFragment.class.getSimpleName();
    private View rootView;
    private ProgressBar progressBar;
    /**
     * Passed unchanged to Cordova's handlePause and handleResume.
     */
    protected boolean keepRunning = true;
    private String url;
    private CordovaWebView webView;
    private SystemWebView systemWebView;
    private ValueAnimator progressAnimator;

    private void loadUrlFromArguments()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            url = bundle.getString("web_url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.ql_fragment_cordovaweb, container, false);
        systemWebView = (SystemWebView)rootView.findViewById(R.id.cordovaWebView);
        // Debugging starts off and stays off unless the debuggable-flag check below turns it on.
        WebView.setWebContentsDebuggingEnabled(false);
        // Create WebView
        this.webView = new CordovaWebViewImpl(new SystemWebViewEngine(systemWebView));
        progressBar = (ProgressBar)rootView.findViewById(R.id.progress);
        // Extends Cordova's own chrome client, so its progress handling runs before the bar
        // animation.
        systemWebView.setWebChromeClient(new SystemWebChromeClient(webView.getEngine())
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                animateProgress(progressBar, newProgress);
                QlgLog.debug(logTag, "onProgressChanged：" + newProgress);

            }
        });
        // Must run before webView.init reads plugin entries and preferences from Config.parser,
        // and before the launch URL is read.
        Config.init(getActivity());
        String packageName = getActivity().getPackageName();
        PackageManager pm = getActivity().getPackageManager();
        // If the package info can't be found, the error is only printed and debugging stays off.
        try
        {
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE))
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Set up web container
        webView.init(new CordovaInterfaceImpl(getActivity()), Config.parser.getPluginEntries(), Config.parser.getPreferences());

        loadUrlFromArguments();
        // The web_url argument is required here. A URL starting with neither "http:" nor "https:" is
        // treated as relative: "index.html" becomes launchUrl + "index.html".
        if (!this.url.startsWith("http:") && !this.url.startsWith("https:"))
        {
            url = Config.parser.getLaunchUrl() + url;
        }
        webView.loadUrl(url);

        return rootView;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // webView is set only in onCreateView, so it is null if the view was never created, and
        // each lifecycle forward checks for that.
        if (webView != null)
        {
            // Cache and history are cleared before handleDestroy tears the view down.
            webView.clearCache();
            webView.clearHistory();
            webView.handleDestroy();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (webView != null)
        {
            webView.handlePause(keepRunning);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (webView == null)
        {
            return;
        }
        webView.handleResume(keepRunning);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (webView != null)
        {
            webView.handleStart();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (webView == null)
        {
            return;
        }
        webView.handleStop();
    }

    /**
     * Animates the progress bar to the new value to smooth animation effect compared jumpy effect
     *
     * @param bar      The progress bar
     * @param progress The new progress value
     */
    private void animateProgress(final ProgressBar bar, int progress)
    {
        // Each progress report replaces any running animation with a new 2000 ms animation from the
        // current value up to that value. The bar
        // hides only when an animated value reaches exactly 100, so a final report of 100 hides it
        // after about 2 seconds.
        if (progressAnimator != null)
        {
            progressAnimator.cancel();
        }
        // Example: a report of 80 while the bar shows 30 animates from 30 to 80. If 100 arrives
        // halfway, that animation is cancelled and a new one runs from about 55 to 100.
        ValueAnimator animator = ValueAnimator.ofInt(bar.getProgress(), progress).setDuration(2000);
        progressAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                bar.setProgress((Integer)animation.getAnimatedValue());
                // The animated value is checked, not the reported one, so the bar stays visible
                // until the animation reaches 100. Any lower value makes it visible again.
                if ((Integer)(animation.getAnimatedValue()) == 100)
                {
                    progressBar.setVisibility(View.GONE);
                } else
                {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }


}
