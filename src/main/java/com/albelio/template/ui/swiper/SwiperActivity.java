package com.albelio.template.ui.swiper;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import c.b.c.h_2;

import com.albelio.template.model.Image;

import d.d.b.d.a.f_2;
import d.d.b.d.a.l;

import app.wallpaper.WallpaperPagerAdapter;
import app.wallpaper.swiper.FinishOnClickListener;
import app.wallpaper.swiper.SwiperAdCloseListener;
import app.wallpaper.swiper.SwiperAdDismissListener;

import java.util.ArrayList;

import wallpapers.popit.simpledimple.R;

/**
 * Full-screen pager over the image list passed in the Intent, opened at the given position.
 */
public class SwiperActivity extends h_2{
    public ViewPager viewPager;
    public ArrayList<Image> images;
    public WallpaperPagerAdapter imageAdapter;
    public int position;


    public d.d.b.d.a.z.a wallpaperInterstitialAd, downloadInterstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_swiper);


        // Each interstitial field stays null until its load succeeds and is reset to null if
        // loading fails.
        loadWallpaperInterstitial();
        loadDownloadInterstitial();

        /**
         * Retrieve extra data and assign it to the fields
         */
        if (getIntent()!=null) {
            // "images" holds the list of Serializable Image objects; "pos" falls back to 0 when
            // absent.
            images = (ArrayList<Image>) getIntent().getSerializableExtra("images");
            position = getIntent().getIntExtra("pos",0);
            Log.e("TAG", "onCreate: "+images );
        }
        viewPager = (ViewPager)findViewById(R.id.viewpager);

        imageAdapter = new WallpaperPagerAdapter(this, images);
        viewPager.setAdapter(imageAdapter);

        // Must follow setAdapter, since without an adapter there is no page to select.
        viewPager.setCurrentItem(position);

        findViewById(R.id.backbtn).setOnClickListener(new FinishOnClickListener(this));

    }




    /**
     * Interstitial Download.
     */
    public final void loadDownloadInterstitial() {
        d.d.b.d.a.z.a.a(this, getString(R.string.inter_download), new f_2(new f_2.a()), new d.d.b.d.a.z.b_2() {
            @Override
            public void a(l loadAdError) {
                downloadInterstitialAd = null;
            }
            @Override
            public void b(Object obj) {
                d.d.b.d.a.z.a interstitialAd = (d.d.b.d.a.z.a) obj;
                downloadInterstitialAd = interstitialAd;
                downloadInterstitialAd.b(new SwiperAdCloseListener(this));
            }
        });
    }


    /**
     * Interstitial Wallpaper.
     */
    public final void loadWallpaperInterstitial() {
        d.d.b.d.a.z.a.a(this, getString(R.string.inter_wall), new f_2(new f_2.a()), new d.d.b.d.a.z.b_2() {
            @Override
            public void a(l loadAdError) {
                wallpaperInterstitialAd = null;
            }

            @Override
            public void b(Object obj) {
                d.d.b.d.a.z.a interstitialAd = (d.d.b.d.a.z.a) obj;
                wallpaperInterstitialAd = interstitialAd;
                wallpaperInterstitialAd.b(new SwiperAdDismissListener(this));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty array, as delivered when the request is
        // interrupted, counts as not granted.
        boolean isAllGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (isAllGranted) {
            // Uses the adapter's currentPosition, the page on screen now, not the position the
            // activity opened with.
            imageAdapter.downloadWallpaper(images.get(imageAdapter.currentPosition).getLink());
        }
    }

}
