/*
 * Shows a three-column grid of wallpapers fetched over HTTP, along with a banner, an app-open ad,
 * a back interstitial and a music track whose volume a toolbar item toggles. onCreate wires views
 * and ads, then gets a WallpaperViewModel from the activity's store. Only if the model's images
 * LiveData is unset does it build a Retrofit client and enqueue the fetch, with a
 * WallpaperCallback holding that model. An ActivityHolder observes the LiveData for this activity.
 * The volume item flips volumeIconRes, the player volume and a stored preference, then rebuilds
 * the menu so onCreateOptionsMenu shows the new icon.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.albelio.template.App;

import app.util.WallpaperHost;
import app.util.CycleCounter;
import app.wallpaper.WallpaperAdapter;
import app.api.WallpaperApi;
import app.wallpaper2.ActivityHolder;
import app.wallpaper2.AdDismissListener;
import app.wallpaper2.AdLoadListener;
import app.wallpaper2.NoOpInitListener;
import app.wallpaper2.WallpaperCallback;
import app.wallpaper2.WallpaperViewModel;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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

public class MainActivity extends AppCompatActivity implements WallpaperHost {

    /**
     * Kept as a field, so the listener built in onCreate stays reachable from the activity.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback;

    /**
     * Set by BackInterstitialLoadCallback when a back interstitial loads and reset to null when
     * loading fails; onActivityResult shows it only when it is non-null.
     */
    public InterstitialAd backInterstitialAd;

    public Toolbar toolbar;
    /**
     * Gates the switch from spinner to grid in updateMainProgressBar; built with the arguments 2
     * and false.
     */
    public CycleCounter loadingState = new CycleCounter(2, false);
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public WallpaperAdapter adapter;
    public MediaPlayer mediaPlayer;
    public AdView adView;
    /**
     * Drawable read by onCreateOptionsMenu for the volume item; it starts as the sound-on icon and
     * is switched in onOptionsItemSelected.
     */
    public int volumeIconRes = R.drawable.ic_volume_up;
    /**
     * Its tick() result picks mute or unmute on each tap of the volume item.
     */
    public CycleCounter volumeState = new CycleCounter(2);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on return from any started activity, whatever the request or result code. The ad is
        // shown only if one has loaded, and a fresh load starts right away so the next return can
        // show another.
        if (backInterstitialAd != null) {
            backInterstitialAd.show(this);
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

        setSupportActionBar(toolbar);
        // Empty title so the toolbar shows only its menu items.
        getSupportActionBar().setTitle("");


        FirebaseAnalytics.getInstance(this);
        // Created here but not started; playback begins with the first tap on the volume item.
        mediaPlayer = MediaPlayer.create(this, R.raw.music);

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, NoOpInitListener.INSTANCE);


        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // request ads
        appOpenAdLoadCallback = new AdLoadListener(this);
        // App-open ad results go to the AdLoadListener built with this activity.
        AppOpenAd.load(this, getString(R.string.openads_start), new AdRequest.Builder().build(), 1, appOpenAdLoadCallback);

        // Requested up front so a back interstitial may already be ready by the first
        // onActivityResult.
        loadBackInterstitial();


        recyclerView.setHasFixedSize(true);
        // Three columns per grid row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mGridLayoutManager);

        /**
         * Obtain the view model from this activity's view model store.
         */
        Application application = getApplication();
        // Fails fast, before any model lookup, when the activity has no application yet.
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        ViewModelStore store = getViewModelStore();
        String canonicalName = WallpaperViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The same key is built on every onCreate. A recreated activity therefore finds the model
        // already stored, as long as getViewModelStore() returns the same store.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        WallpaperViewModel viewModel = new ViewModelProvider(store, factory).get(key, WallpaperViewModel.class);
        /**
         * Load the images only once, when the model has no data yet.
         */
        if (viewModel.images == null) {
            // Created before the request so that the callback and the observer attached below
            // share one LiveData; on a recreated activity the null check above skips the whole
            // fetch.
            viewModel.images = new MutableLiveData<>();

            /**
             * Start retrieving data using the REST API
             */
            HttpUrl baseUrl = HttpUrl.get(PreferenceManager.getDefaultSharedPreferences(this).getString("base_url", "https://raw.githubusercontent.com/"));
            // The base URL comes from the base_url preference, with a built-in default, and
            // Retrofit resolves relative paths against it, so it must end in a slash. For a path
            // ending in a/ the last segment is empty and the check passes; for a path ending in a
            // it is "a", and construction stops with an exception.
            List<String> pathSegments = baseUrl.pathSegments();
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            Gson gson = new Gson();
            OkHttpClient client = new OkHttpClient();
            // One Gson instance converts response bodies into model objects.
            Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(gson)).build();

            // Validate the API interface before creating its proxy
            if (!WallpaperApi.class.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }
            // Breadth-first walk over WallpaperApi and every interface it extends, rejecting any
            // that declares type parameters; for a superinterface, the message also names
            // WallpaperApi.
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
                // Superinterfaces are queued so the walk reaches the whole hierarchy; it ends when
                // no interface is left.
                Collections.addAll(queue, candidate.getInterfaces());
            }
            // Retrofit builds the implementation of the API interface.
            WallpaperApi wallpaperApi = retrofit.create(WallpaperApi.class);
            // The asynchronous call reports to a WallpaperCallback holding the same view model
            // whose images is observed below.
            wallpaperApi.fetchWallpapers().enqueue(new WallpaperCallback(viewModel));
        }
        /**
         * Attach the view model with ActivityHolder, to observe the changes if any.
         */
        viewModel.images.observe(this, new ActivityHolder(this));


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.volume) {
            // Called on every tap, so the first tap starts the music and later taps only change
            // the volume as chosen below.
            mediaPlayer.start();
            // A true tick mutes and stores 0 under volume; a false one restores full volume and
            // stores 1. apply() writes the preference asynchronously.
            if (volumeState.tick()) {
                volumeIconRes = R.drawable.ic_mute;
                mediaPlayer.setVolume(0, 0);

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
            // Forces the menu to be rebuilt so the new volumeIconRes appears.
            invalidateOptionsMenu();
            return true;


        }


        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Interstitial Back.
     */
    public final void loadBackInterstitial() {
        // Each call starts a new load; the result reaches backInterstitialAd only through the
        // callback.
        InterstitialAd.load(this, getString(R.string.inter_back), new AdRequest.Builder().build(), new BackInterstitialLoadCallback());
    }

    /**
     * Load callback of the back interstitial.
     */
    public class BackInterstitialLoadCallback extends InterstitialAdLoadCallback {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Null makes onActivityResult skip the show until a later load succeeds.
            backInterstitialAd = null;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            backInterstitialAd = interstitialAd;
            // The dismiss listener receives this callback object, not the activity.
            backInterstitialAd.setFullScreenContentCallback(new AdDismissListener(this));
        }
    }


    public final void updateMainProgressBar(boolean run) {
        Log.d("ptg", "showMainProgressBar: ");

        // Only false calls act; a call with true changes nothing. The grid replaces the spinner
        // only when loadingState.tick() returns true.
        if (run == false) {
            if (loadingState.tick()) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Re-inflated after each invalidateOptionsMenu(), so the icon follows volumeIconRes.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.volume).setIcon(volumeIconRes);
        return true;
    }
}
