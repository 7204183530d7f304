/*
 * Shows one skin on a 3D GL surface and lets the user mark it as a favourite, share it, save it to
 * the gallery or install it into the game. The skin arrives as a serialized Temp in the intent,
 * and that Temp's key picks the bitmap from Const.map. onCreate reads the Temp, then initView
 * wires the buttons and the renderer, then the banner ad loads. The favourite, gallery, game and
 * toolbar-home actions first pass through AdUtil.openActivityWithAd and act in its OpenView
 * callback. The two AsyncTask inner classes download a bitmap by URL, and BitmapFromSite blanks
 * the model before showing the result or a toast.
 */
package com.sydetra.seededitor3d.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.sydetra.seededitor3d.Pojo.Const;
import com.sydetra.seededitor3d.Pojo.ScreenSize;
import com.sydetra.seededitor3d.Pojo.Temp;
import com.sydetra.seededitor3d.R;
import com.sydetra.seededitor3d.helper.AdUtil;
import com.sydetra.seededitor3d.helper.CustomLoader;
import com.sydetra.seededitor3d.helper.DbHelper;
import com.sydetra.seededitor3d.helper.OpenView;
import com.sydetra.seededitor3d.mcsrenderer.MinecraftSkinRenderer;
import com.sydetra.seededitor3d.mcsrenderer.SkinGLSurfaceView;
import com.sydetra.seededitor3d.mcsrenderer.SkinRender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;
import lolodev.permissionswrapper.wrapper.PermissionWrapper;

public class DetailActivity extends AppCompatActivity {

    private ImageView back;
    private TextView title;
    /**
     * Skin shown and saved here, taken from Const.map by the Temp's key; null when the map has no
     * entry for it.
     */
    private Bitmap customSkinBitmap;
    private Bitmap skinBitmap;
    private int customSkinID;
    private SkinGLSurfaceView glSurfaceView;
    private ProgressBar progressBar;
    /**
     * Renderer whose texture setSkinBitmap and setSkinInv replace; it must be set, as initView
     * does, before either runs.
     */
    private MinecraftSkinRenderer mRenderer;
    private ImageView btn_favourite;
    private Toolbar toolbar;
    private boolean permissionGranted = false;
    private Button share_skin_btn;
    private Button save_skin_to_gallery;
    private Button save_skin_to_game;
    private LruCache lruCache;
    boolean isFavourite;
    private PublisherAdView mPublisherAdView;
    DbHelper db;
    Temp temp;
    public static Bitmap bitmap;
    String link, fav;
    int isFav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        db = new DbHelper(this);
        // Requires an "object" extra holding a Temp: without it temp is null and the next line
        // throws NullPointerException.
        temp = (Temp) getIntent().getSerializableExtra("object");
        customSkinBitmap = Const.map.get(temp.getKey());
        System.out.println("FAV-" + temp.getFav());

        // initView reads temp and customSkinBitmap, so both must be set first.
        initView();
        loadBannerAds();
    }

    private void loadBannerAds() {
        mPublisherAdView = findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(temp.getTitle());
        progressBar = findViewById(R.id.progress);

        btn_favourite = findViewById(R.id.btn_favourite);
        save_skin_to_gallery = findViewById(R.id.save_skin_to_gallery);
        share_skin_btn = findViewById(R.id.share_skin_btn);
        save_skin_to_game = findViewById(R.id.save_skin_to_game);


        // A true result is what favor_Click treats as not yet stored (it adds the item then), so
        // the unfavourite icon is shown.
        if (db.checkItemDuplication(temp.getKey())) {
            btn_favourite.setImageResource(R.drawable.ic_unfavourite);
        } else {
            btn_favourite.setImageResource(R.drawable.ic_favourite);
        }
        btn_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtil.openActivityWithAd(DetailActivity.this, new CustomLoader(DetailActivity.this, false), new OpenView() {
                    @Override
                    public void open(int resp) {
                        // Runs before favor_Click, so the check still sees the old state: a skin
                        // not yet stored shows the favourite icon, gets fav 1 and is then added; a
                        // stored one flips to unfavourite, gets fav 0 and is deleted.
                        if (db.checkItemDuplication(temp.getKey())) {
                            btn_favourite.setImageResource(R.drawable.ic_favourite);
                            temp.setFav(1);
                        } else {

                            btn_favourite.setImageResource(R.drawable.ic_unfavourite);
                            temp.setFav(0);
                        }
                        favor_Click(temp);
                    }
                });

            }
        });
        // Flag 0 leads to the JPEG save in DCIM/Camera once permission is granted.
        save_skin_to_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtil.openActivityWithAd(DetailActivity.this, new CustomLoader(DetailActivity.this, false), new OpenView() {
                    @Override
                    public void open(int resp) {
                        shareAndSave(customSkinBitmap, temp.getTitle(), 0);
                    }
                });

            }
        });
        // Sharing is the only button here that skips the ad step and calls shareAndSave directly.
        share_skin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAndSave(customSkinBitmap, temp.getTitle(), 1);
            }
        });
        // Flag 2 falls to the else branch in shareAndSave, which calls Const.saveToMineCraft.
        save_skin_to_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtil.openActivityWithAd(DetailActivity.this, new CustomLoader(DetailActivity.this, false), new OpenView() {
                    @Override
                    public void open(int resp) {
                        shareAndSave(customSkinBitmap, temp.getTitle(), 2);

                    }
                });

            }
        });
        // The screen density is handed to setRenderer below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Get GLSurfaceView.
        glSurfaceView = findViewById(R.id.skinGlSurfaceView);

        // Init renderer.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        skinBitmap = customSkinBitmap;
        // Built with the R.raw.reb resource; the skin texture is set on it right after it is
        // attached.
        mRenderer = new MinecraftSkinRenderer(this, R.raw.reb, false);
        glSurfaceView.setRenderer(mRenderer, dm.density);
        glSurfaceView.setZOrderOnTop(true);

        // Show the skin.
        mRenderer.updateTexture(customSkinBitmap);

        // Stop animations.
        mRenderer.mCharacter.SetRunning(false);


        // The container is 52% of screen height tall and as wide as the larger of that height and
        // 85% of screen width. Example: on a 1080x1920 screen, height is round(998.4)=998 and
        // width round(918.0)=918, so glWidth is 998.
        int glSurfaceViewHeight = (int) Math.round(ScreenSize.getHeightPX(DetailActivity.this) * 0.52);
        int glSurfaceViewWidth = (int) Math.round(ScreenSize.getWidthPX(DetailActivity.this) * 0.85);
        int glWidth;
        if (glSurfaceViewHeight > glSurfaceViewWidth) {
            glWidth = glSurfaceViewHeight;
        } else {
            glWidth = glSurfaceViewWidth;
        }

        Log.d("SCREEN", "GLSurfaceView: Full height " + ScreenSize.getHeightPX(DetailActivity.this));
        Log.d("SCREEN", "GLSurfaceView: Full width " + ScreenSize.getWidthPX(DetailActivity.this));
        Log.d("SCREEN", "GLSurfaceView: height " + glSurfaceViewHeight);
        Log.d("SCREEN", "GLSurfaceView: width " + glWidth);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(glWidth, glSurfaceViewHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_HORIZONTAL);
        // Top margin is 15% of the container height: 998 gives round(149.7)=150 px.
        int glSurfaceViewHeightMargin = (int) Math.round(glSurfaceViewHeight * 0.15);
        lp.setMargins(0, glSurfaceViewHeightMargin, 0, 0);

        RelativeLayout rl = findViewById(R.id.lnrr);
        // The computed size is applied to the lnrr RelativeLayout rather than to glSurfaceView.
        rl.setLayoutParams(lp);


        // The surface view already has its renderer, so this call's setters throw and mRenderer
        // stays the renderer that shows the skin.
        initGLSurfaceView();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Toolbar up arrow: back navigation waits for the ad flow's callback, and returning true
        // marks the event handled so the superclass doesn't also act.
        if (id == android.R.id.home) {
            AdUtil.openActivityWithAd(this, new CustomLoader(this, false), new OpenView() {
                @Override
                public void open(int resp) {
                    onBackPressed();
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the stored favourite: when checkItemDuplication is true the item is added, otherwise
     * it is deleted by key. initView's handler sets the icon and fav from the same check just
     * before calling this.
     */
    public void favor_Click(Temp data) {


        if (db.checkItemDuplication(data.getKey())) {
            db.addItem(data);
        } else {
            db.deleteItemFromFav(data.getKey());
        }


    }

    /**
     * permitAll lifts every StrictMode thread check for the calling thread, such as disk or
     * network access on the main thread.
     */
    private void initThreadPolicy() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }


    // Init OpenGl surface for 3D skin rendering.
    public void initGLSurfaceView() {
        // Failures are only logged. mRenderer changes only once the surface view takes the new
        // renderer.
        try {
            glSurfaceView = findViewById(R.id.skinGlSurfaceView);

            // Init renderer.
            MinecraftSkinRenderer renderer = new MinecraftSkinRenderer(this, R.raw.nullchar, false);

            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);

            // This format replaces the RGBA_8888 set just above, because the last setFormat call
            // is the one that applies.
            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glSurfaceView.setZOrderOnTop(false);

            glSurfaceView.setRenderer(renderer, getResources().getDisplayMetrics().density);
            mRenderer = renderer;

            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

            // Stop animations.
            mRenderer.mCharacter.SetRunning(false);

            progressBar = findViewById(R.id.progress);

            Log.d("SCREEN", "initGLSurfaceView: glSurfaceView");


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts the skin first when SkinRender.isOldSkin accepts it, then uploads it as the
     * texture; BitmapFromSite calls this with a downloaded image.
     */
    public void setSkinBitmap(Bitmap skinBitmap) {
        // Any exception from conversion or upload skips the spinner update and is only logged.
        try {
            if (SkinRender.isOldSkin(skinBitmap)) {
                Log.d("SCREEN", "setSkinBitmap: isOldSkin");
                skinBitmap = SkinRender.convertSkin(skinBitmap);
            }

            mRenderer.updateTexture(skinBitmap);
            // Hides the spinner once the skin is shown.
            progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blanks the model with the R.raw.nullchar image and shows the spinner; BitmapFromSite calls
     * it before a download starts.
     */
    public void setSkinInv() {
        // try-with-resources closes the raw stream once decoding is done.
        try (InputStream raw = getResources().openRawResource(R.raw.nullchar)) {
            mRenderer.updateTexture(BitmapFactory.decodeStream(raw));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Outside the try, so the spinner is shown even when closing the stream throws
        // IOException.
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Builds a small preview through utils.SkinRender: the body and a small head are rendered
     * separately, then joined into one bitmap for imageView.
     */
    public void setupSteve(ImageView imageView, Bitmap skin) {
        Bitmap body = com.sydetra.seededitor3d.utils.SkinRender.getBodyOfAlexSkin(skin);
        Bitmap head = com.sydetra.seededitor3d.utils.SkinRender.renderHeadSmall(skin);
        Bitmap combined = com.sydetra.seededitor3d.utils.SkinRender.putBodyAndHeadAlexTogetherSmall(head, body);

        // body is recycled once combined, so it must not be used after this line; skin and head
        // are left alone.
        body.recycle();

        combined = Bitmap.createScaledBitmap(combined, combined.getWidth(), combined.getHeight(), true);
        imageView.setImageBitmap(combined);
    }

    /**
     * Runs the chosen action only after WRITE_EXTERNAL_STORAGE is granted: flag 1 shares, 0 saves
     * to DCIM/Camera, and any other value, such as 2, installs into the game. bitmap, title and
     * flag are captured by the callback.
     */
    public void shareAndSave(Bitmap bitmap, String title, int flag) {

        PermissionWrapper permissionWrapper = new PermissionWrapper.Builder(this)
                .addPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                })
                .addPermissionRationale("Rationale message")
                .addPermissionsGoSettings(true)
                .addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
                    @Override
                    public void onGrant() {
                        Log.i("TestData", "Permission was granted.");
                        if (flag == 1) {
                            shareimage(bitmap, title);
                        } else if (flag == 0) {
                            saveToGallery(bitmap, title);
                        } else {
                            Const.saveToMineCraft(DetailActivity.this, bitmap);
                        }

                    }

                    @Override
                    public void onDenied(String permission) {
                        // Denial is only logged; no action runs and the user sees no message.
                        Log.i("TestData", "Permission was not granted.");

                    }
                })
                .build();
        permissionWrapper.request();

    }

    /**
     * Inserts the bitmap into MediaStore and shares the returned content URI through a chooser.
     */
    private void shareimage(Bitmap bitmap, String title) {


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns null when the insert fails, and then nothing is shared.
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, title, null);
        if (path == null) {
            return;
        }

        Uri uri = Uri.parse(path);
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");

        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Skins for Minecraft");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, "Share via:"));
    }


    /**
     * Writes JPEG data to DCIM/Camera/<title>.jpg; e.g. title "Knight" gives
     * .../DCIM/Camera/Knight.jpg. Unlike Const.saveToGallery, no media scan is requested.
     */
    private void saveToGallery(Bitmap bitmap, String title) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera" + "/" + title + ".jpg");
        try {
            // createNewFile returns false for an existing file, and the stream below then
            // truncates it; a missing DCIM/Camera folder makes it throw, which is only logged.
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();
            // The toast appears only when every step above succeeded; failures show nothing.
            Toast.makeText(getApplicationContext(), "Skin saved successfully",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes JPEG data to custom.jpg in the game folder; that folder must already exist, since
     * only the file is created.
     */
    private void saveToMine(Bitmap bitmap, String title) {

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/games/com.mojang/minecraftpe" + "/custom.jpg");
        try {

            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Downloads the image at params[0] and returns it as the task's result; onPostExecute only
     * passes it to the superclass.
     */
    public class BitmapFromSite2 extends AsyncTask<String, Void, Bitmap> {
        private Bitmap bmp;
        private Context context;
        private int code;

        public BitmapFromSite2(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Bitmap doInBackground(String... params) {

            HttpURLConnection connection = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                code = connection.getResponseCode();
                // Decoded before finally runs, because disconnect ends the response stream.
                return BitmapFactory.decodeStream(connection.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                // Also closes the response stream.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached only after an IOException, so the caller then gets null.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Downloads a skin from params[0] and shows it: onPreExecute blanks the model, doInBackground
     * keeps the image in bmp and returns the HTTP status, and onPostExecute reports a 404 or a
     * missing image, or applies the skin.
     */
    public class BitmapFromSite extends AsyncTask<String, Void, Integer> {
        private Bitmap bmp;
        private Context context;
        /**
         * Stays 0 when no response arrives, so onPostExecute then takes the else branch.
         */
        private int code;
        Bitmap bit;

        public BitmapFromSite(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the download, so the spinner shows while the download
            // runs.
            setSkinInv();
        }

        @Override
        protected Integer doInBackground(String... params) {

            HttpURLConnection connection = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                code = connection.getResponseCode();
                // For an error status such as 404, getInputStream throws FileNotFoundException.
                // bmp then stays null and only the code is reported.
                // decodeStream returns null for data it can't read, which leads to the "Error!"
                // message.
                bmp = BitmapFactory.decodeStream(connection.getInputStream());
            } catch (FileNotFoundException ignore) {
                // The response code already tells what went wrong.
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                // Also closes the response stream.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // Returns the status, not the image; bmp carries the image to onPostExecute, and
            // AsyncTask makes writes in doInBackground visible there.
            return code;
        }

        @Override
        protected void onPostExecute(Integer res) {
            super.onPostExecute(res);
            // Example: a failed connection leaves code 0 and bmp null, giving "Error!"; a 200 with
            // readable image data shows the skin. Only setSkinBitmap hides the spinner, so it
            // stays visible after either toast.
            if (res == 404) {
                Toast.makeText(context, "404 Not Found", Toast.LENGTH_SHORT).show();
            } else {
                if (bmp != null)
                    setSkinBitmap(bmp);
                else
                    Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
