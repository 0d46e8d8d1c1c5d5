package com.albelio.template;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import c.p.i_2;
import c.p.r;
import c.p.s;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import d.d.b.d.a.f_2;
import d.d.b.d.a.l;
import d.d.b.d.a.u.a;

import wallpapers.popit.simpledimple.R;

public class App extends Application implements i_2, Application.ActivityLifecycleCallbacks
{
	public static boolean adShowing;
	public boolean wasBackgrounded = false;
	/**
	 * Stays null until the first load succeeds.
	 */
	public a appOpenAd;
	public a.a_2 loadCallback;

	@Override
	public void onCreate() {
		super.onCreate();
		s.i.f.a(this);
		registerActivityLifecycleCallbacks(this);
		YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_apikey)).build();
		YandexMetrica.activate(this.getApplicationContext(), config);
		YandexMetrica.enableActivityAutoTracking(this);
		// The first ad is requested at startup, so one can be ready on the first return.
		loadAppOpenAd();
	}

	@r(c.p.f_2.a.ON_START)
	private void onAppForegrounded() {
	}

	@r(c.p.f_2.a.ON_STOP)
	private void onAppBackgrounded() {
		// The next resumed activity reads this flag to decide whether to show the ad.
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
		// Shows at most once per return from background and not while adShowing is set. The flag
		// clears even when no ad is loaded.
		if (wasBackgrounded && !adShowing) {
			a appOpenAd = this.appOpenAd;
			if (appOpenAd != null) {
				appOpenAd.b(activity);
				// Requests a fresh ad right after each show.
				loadAppOpenAd();
			}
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
		// A successful load replaces the stored ad; a failed load keeps the previous one.
		loadCallback = new  a.a_2() {

			@Override
			public void b(Object appOpenAd) {
				App.this.appOpenAd = (a) appOpenAd;
			}

			@Override
			public void a(l loadAdError) {

			}
		};

		f_2.a request =
			new f_2.a();
		a.a(this, adUnitId, new f_2(request), 1, loadCallback);
	}
}
