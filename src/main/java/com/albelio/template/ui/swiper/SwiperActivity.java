/*
 * Shows the wallpapers passed by the caller in a full-screen ViewPager opened at the chosen index,
 * with a back button and two interstitials preloaded for later use. onCreate starts both ad loads,
 * reads the serialized Image list and start position from the intent, and hands the list to a
 * WallpaperPagerAdapter. Each load callback stores its ad in a field, or null on failure, and
 * attaches its own full-screen listener. When a permission request returns granted, the adapter
 * downloads the link of the image at its current position.
 */
package com.albelio.template.ui.swiper;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.albelio.template.model.Image;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.wallpaper.WallpaperPagerAdapter;
import app.wallpaper.swiper.FinishOnClickListener;
import app.wallpaper.swiper.SwiperAdCloseListener;
import app.wallpaper.swiper.SwiperAdDismissListener;

import java.util.ArrayList;

import wallpapers.popit.simpledimple.R;

public class SwiperActivity extends AppCompatActivity{
    public ViewPager viewPager;
    public ArrayList<Image> images;
    public WallpaperPagerAdapter imageAdapter;
    /**
     * Start page, taken from the pos extra; 0 when absent.
     */
    public int position;


    /**
     * Both stay null until their load callbacks succeed, and go back to null on failure.
     */
    public InterstitialAd wallpaperInterstitialAd, downloadInterstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_swiper);


        // Both ad loads begin before the pager is built.
        loadWallpaperInterstitial();
        loadDownloadInterstitial();

        /**
         * Retrieve extra data and assign it to the fields
         */
        if (getIntent()!=null) {
            // Unchecked cast of the images extra; it is null when the caller sent none, and the
            // adapter then receives null.
            images = (ArrayList<Image>) getIntent().getSerializableExtra("images");
            position = getIntent().getIntExtra("pos",0);
            Log.e("TAG", "onCreate: "+images );
        }
        viewPager = (ViewPager)findViewById(R.id.viewpager);

        imageAdapter = new WallpaperPagerAdapter(this, images);
        viewPager.setAdapter(imageAdapter);

        // Opens on the image the caller chose instead of the first.
        viewPager.setCurrentItem(position);

        findViewById(R.id.backbtn).setOnClickListener(new FinishOnClickListener(this));

    }




    /**
     * Interstitial Download.
     */
    public final void loadDownloadInterstitial() {
        InterstitialAd.load(this, getString(R.string.inter_download), new AdRequest.Builder().build(), new DownloadInterstitialLoadCallback());
    }

    /**
     * Load callback of the download interstitial.
     */
    public class DownloadInterstitialLoadCallback extends InterstitialAdLoadCallback {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            downloadInterstitialAd = null;
        }
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            downloadInterstitialAd = interstitialAd;
            // The close listener receives this callback object.
            downloadInterstitialAd.setFullScreenContentCallback(new SwiperAdCloseListener(this));
        }
    }


    /**
     * Interstitial Wallpaper.
     */
    public final void loadWallpaperInterstitial() {
        InterstitialAd.load(this, getString(R.string.inter_wall), new AdRequest.Builder().build(), new WallpaperInterstitialLoadCallback());
    }

    /**
     * Load callback of the wallpaper interstitial.
     */
    public class WallpaperInterstitialLoadCallback extends InterstitialAdLoadCallback {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            wallpaperInterstitialAd = null;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            wallpaperInterstitialAd = interstitialAd;
            // The dismiss listener receives this callback object; the download ad uses a different
            // listener type.
            wallpaperInterstitialAd.setFullScreenContentCallback(new SwiperAdDismissListener(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // True only when at least one result came back and the first is granted; an empty array,
        // as from a cancelled request, counts as not granted. The request code is not checked.
        boolean isAllGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (isAllGranted) {
            // The adapter's currentPosition indexes the same list given to it in onCreate, and
            // that image's link is what gets downloaded.
            imageAdapter.downloadWallpaper(images.get(imageAdapter.currentPosition).getLink());
        }
    }

}
