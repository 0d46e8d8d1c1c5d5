package com.albelio.template.ui;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.h_2;
import c.p.b0;
import c.p.p;
import c.p.w;
import c.p.x;
import c.p.y;
import c.p.z;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.albelio.template.App;

import app.wallpaper.core.ActivityHost;
import app.util.CycleCounter;
import app.wallpaper.WallpaperAdapter;
import app.api.WallpaperApi;
import app.wallpaper2.ActivityHolder;
import app.wallpaper2.AdDismissListener;
import app.wallpaper2.AdLoadListener;
import app.wallpaper2.NoOpInitListener;
import app.wallpaper2.WallpaperCallback;
import app.wallpaper2.WallpaperViewModel;

import d.c.a.a.d_2;
import d.d.b.d.a.f_2;
import d.d.b.d.a.l;
import d.d.b.d.e.a.c3;
import d.d.b.d.e.a.cd;
import d.d.b.d.e.a.n1;
import d.d.b.d.e.a.nm;
import d.d.b.d.e.a.o1;
import d.d.b.d.e.a.p1;
import d.d.b.d.e.a.q1;
import d.d.b.d.e.a.yc;
import d.d.e.i_2;

import g.v;

import i.c0;
import i.e_2;
import i.g_2;
import i.t;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import wallpapers.popit.simpledimple.R;

/**
 * Main screen: a three-column wallpaper grid with a spinner over it until loading finishes, plus
 * banner, app-open and back interstitial ads.
 */
public class MainActivity extends h_2 implements ActivityHost {

    public d.d.b.d.a.u.a.a_2 appOpenAd;

    public d.d.b.d.a.z.a backInterstitialAd;

    public Toolbar toolbar;
    /**
     * updateMainProgressBar swaps the spinner for the grid only on a tick() that returns true.
     */
    public CycleCounter loadingState = new CycleCounter(2, false);
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public WallpaperAdapter adapter;
    public MediaPlayer mediaPlayer;
    public AdView adView;
    public int volumeIconRes = R.drawable.ic_volume_up;
    /**
     * In onOptionsItemSelected, tick() returning true selects mute and false restores full volume.
     */
    public CycleCounter volumeState = new CycleCounter(2);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only while a back interstitial is held. The field is set on load success and
        // cleared on failure. A new one is requested straight away for the next return.
        if (backInterstitialAd != null) {
            backInterstitialAd.d(this);
            loadBackInterstitial();
            App.adShowing = true;
        }
    }

    public final static int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar_top);
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.main_pb);

        p().x(toolbar);
        q().n("");


        FirebaseAnalytics.getInstance(this);

        // Initialize the Mobile Ads SDK
        q1 mobileAds = q1.a();
        // d_5 is set inside the lock before the setup work starts. A second call made while setup
        // is pending therefore only queues the listener and never repeats the setup.
        synchronized (mobileAds.b) {
            if (mobileAds.d_5) {
                q1.a().a_4.add(NoOpInitListener.instance);
            } else if (mobileAds.e) {
                NoOpInitListener.instance.a(mobileAds.c());
            } else {
                mobileAds.d_5 = true;
                q1.a().a_4.add(NoOpInitListener.instance);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Created on first use, then kept in the static field and reused.
                    if (yc.b == null) {
                        yc.b = new yc();
                    }
                    yc.b.a(this, null);
                    mobileAds.d(this);
                    mobileAds.c.g1(new p1(mobileAds));
                    mobileAds.c.U0(new cd());
                    mobileAds.c.g();
                    mobileAds.c.Y1(null, new d.d.b.d.c.b_2<>(null));
                    Objects.requireNonNull(mobileAds.f);
                    Objects.requireNonNull(mobileAds.f);
                    c3.a(this);
                    if (!d.d.b.d.e.a.b_2.d.c.a(c3.c3).booleanValue() && !mobileAds.b().endsWith("0")) {
                        d_2.e1("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAds.g = new o1(mobileAds);
                        nm.b.post(new n1(mobileAds, NoOpInitListener.instance));
                    }
                } catch (RemoteException remoteException) {
                    d_2.n1("MobileAdsSettingManager initialization failed", remoteException);
                }
            }
        }


        adView = findViewById(R.id.adView);
        f_2 adRequest = new f_2(new f_2.a());
        adView.a(adRequest);

        // request ads
        appOpenAd = new AdLoadListener(this);
        d.d.b.d.a.u.a.a(this, getString(R.string.openads_start), new f_2(new f_2.a()), 1, appOpenAd);

        loadBackInterstitial();


        // Item changes never resize the RecyclerView itself, so it can skip relayout of its own
        // bounds.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mGridLayoutManager);

        /**
         * Obtain the view model from this activity's view model store.
         */
        Application application = getApplication();
        // getApplication() returns null until the activity is attached, which is why this must run
        // from onCreate or later.
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        if (x.b == null) {
            x.b = new x(application);
        }
        y factory = x.b;
        b0 store = h();
        String canonicalName = WallpaperViewModel.class.getCanonicalName();
        // getCanonicalName() is null for local and anonymous classes, so they cannot form a key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The same key is built on every onCreate. A recreated activity therefore finds the model
        // already stored, as long as h() returns the same store.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        w storedModel = store.a.get(key);
        // isInstance is false for null too, so a missing entry also leads to a new model.
        if (!WallpaperViewModel.class.isInstance(storedModel)) {
            storedModel = factory instanceof z ? ((z) factory).b(key, WallpaperViewModel.class) : factory.a(WallpaperViewModel.class);
            w previousModel = store.a.put(key, storedModel);
            // A model displaced from the key has a() called on it before it is dropped.
            if (previousModel != null) {
                previousModel.a();
            }
        }
        WallpaperViewModel viewModel = (WallpaperViewModel) storedModel;
        /**
         * Load the images only once, when the model has no data yet.
         */
        if (viewModel.images == null) {
            viewModel.images = new p<>();

            /**
             * Start retrieving data using the REST API
             */
            i.x platform = i.x.c;
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            v.a urlBuilder = new v.a();
            urlBuilder.c(null, "https://raw.githubusercontent.com/");
            v baseUrl = urlBuilder.a();
            List<String> pathSegments = baseUrl.f;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            i_2 gson = new i_2();
            converterFactories.add(new i.h0.a.a(gson));
            g.z client = new g.z();
            Executor callbackExecutor = platform.a();
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            i.i_2 executorAdapterFactory = new i.i_2(callbackExecutor);
            adapterFactories.addAll(platform.a ? Arrays.asList(new e_2.a[]{g_2.a, executorAdapterFactory}) : Collections.singletonList(executorAdapterFactory));
            // Capacity is exact: gson factory + built-in + optional platform one, e.g. 1 + 1 + 1 =
            // 3 when platform.a is set.
            ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
            converters.add(new i.c_2());
            converters.addAll(converterFactories);
            converters.addAll(platform.a ? Collections.singletonList(t.a) : Collections.emptyList());
            // Wrapped unmodifiable so the lists cannot change after construction.
            c0 retrofit = new c0(client, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapterFactories), callbackExecutor,
                    false);

            // Validate the API interface before creating its proxy
            if (!WallpaperApi.class.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }
            // Breadth-first walk over WallpaperApi and all its superinterfaces. Any of them with
            // type parameters is rejected, and the message names the root interface when the
            // generic one is inherited.
            ArrayDeque queue = new ArrayDeque<>(1);
            queue.add(WallpaperApi.class);
            while (!queue.isEmpty()) {
                Class candidate = (Class) queue.removeFirst();
                if (candidate.getTypeParameters().length != 0) {
                    StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                    message.append(candidate.getName());
                    if (candidate != WallpaperApi.class) {
                        message.append(" which is an interface of ");
                        message.append(WallpaperApi.class.getName());
                    }
                    throw new IllegalArgumentException(message.toString());
                }
                Collections.addAll(queue, candidate.getInterfaces());
            }
            if (retrofit.g) {
                i.x currentPlatform = i.x.c;
                for (Method method : WallpaperApi.class.getDeclaredMethods()) {
                    // Static methods are always skipped; default methods are skipped only when
                    // platform.a is set.
                    if (!(currentPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                        retrofit.b(method);
                    }
                }
            }

            WallpaperApi wallpaperAPi = (WallpaperApi) Proxy.newProxyInstance(WallpaperApi.class.getClassLoader(), new Class[]{WallpaperApi.class},
                    new i.b0(retrofit, WallpaperApi.class));
            // The result goes to WallpaperCallback, which holds the view model, not the activity.
            wallpaperAPi.fetchWallpapers().I(new WallpaperCallback(viewModel));
        }
        /**
         * Attach the view model with ActivityHolder, to observe the changes if any.
         */
        viewModel.images.d(this, new ActivityHolder(this));


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.volume) {
            mediaPlayer.start();
            if (volumeState.tick()) {
                volumeIconRes = R.drawable.ic_mute;
                mediaPlayer.setVolume(0, 0);

                // apply() writes in the background and reports no failure. "volume" is stored as 0
                // when muted and 1 otherwise.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("volume", 0);
                editor.apply();

            } else {
                volumeIconRes = R.drawable.ic_volume_up;
                mediaPlayer.setVolume(1, 1);

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("volume", 1);
                editor.apply();

            }
            // Makes the system re-create the options menu.
            invalidateOptionsMenu();
            return true;


        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Interstitial Back.
     */
    public final void loadBackInterstitial() {
        // On failure the field goes back to null, so onActivityResult does nothing until a later
        // load succeeds.
        d.d.b.d.a.z.a.a(this, getString(R.string.inter_back), new f_2(new f_2.a()), new d.d.b.d.a.z.b_2() {
            @Override
            public void a(l loadAdError) {
                backInterstitialAd = null;
            }

            @Override
            public void b(Object obj) {
                d.d.b.d.a.z.a interstitialAd = (d.d.b.d.a.z.a) obj;
                backInterstitialAd = interstitialAd;
                backInterstitialAd.b(new AdDismissListener(this));
            }
        });
    }


    public final void updateMainProgressBar(boolean run) {
        Log.d("ptg", "showMainProgressBar: ");

        // Only calls with false advance loadingState; a call with true changes nothing.
        if (run == false) {
            if (loadingState.tick()) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true with nothing inflated still shows the menu, but it has no items from
        // here.
        return true;
    }
}
