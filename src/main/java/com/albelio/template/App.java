/*
 * Sets up metrics reporting and shows an app-open ad when the user comes back to the app. onCreate
 * registers this object as both a process lifecycle observer and activity lifecycle callbacks,
 * activates metrics, then starts the first ad load. The process ON_STOP event raises
 * wasBackgrounded. The next activity resume clears that flag and shows any ad the load callback
 * has stored in appOpenAd, then starts loading a replacement.
 */
package com.albelio.template;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import wallpapers.popit.simpledimple.R;

public class App extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks
{
	/**
	 * Static, so the value is shared across the process; while it is true, a resume shows no ad
	 * and leaves wasBackgrounded set.
	 */
	public static boolean adShowing;
	public boolean wasBackgrounded = false;
	public AppOpenAd appOpenAd;
	public AppOpenAd.AppOpenAdLoadCallback loadCallback;

	@Override
	public void onCreate() {
		super.onCreate();
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		registerActivityLifecycleCallbacks(this);
		YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_apikey)).build();
		YandexMetrica.activate(this.getApplicationContext(), config);
		YandexMetrica.enableActivityAutoTracking(this);
		loadAppOpenAd();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	private void onAppForegrounded() {
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	private void onAppBackgrounded() {
		wasBackgrounded = true;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (wasBackgrounded && !adShowing) {
			AppOpenAd appOpenAd = this.appOpenAd;
			if (appOpenAd != null) {
				appOpenAd.show(activity);
				// The shown ad is dropped before the reload, so the same instance is not shown
				// twice; onAdLoaded fills the field again.
				this.appOpenAd = null;
				loadAppOpenAd();
			}
			// The flag is cleared even when no ad has loaded yet, so a resume that finds appOpenAd
			// null skips the ad until the app is backgrounded again.
			wasBackgrounded = false;
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	public final void loadAppOpenAd() {
		String adUnitId = getString(R.string.openads_maximize);
		loadCallback = new  AppOpenAd.AppOpenAdLoadCallback() {

			@Override
			public void onAdLoaded(AppOpenAd appOpenAd) {
				App.this.appOpenAd = appOpenAd;
			}

			// On failure appOpenAd stays null, so later resumes show nothing.
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {

			}
		};

		AdRequest.Builder request =
			new AdRequest.Builder();
		AppOpenAd.load(this, adUnitId, request.build(), 1, loadCallback);
	}
}
