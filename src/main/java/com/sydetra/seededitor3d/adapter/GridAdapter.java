/*
 * Feeds a RecyclerView grid from a list in which most entries are Temp items and every tenth
 * position becomes an ad row. For item rows, onBindViewHolder looks up the skin bitmap in
 * Const.map by the item's key and renders a body image through SkinRender into the row's image
 * view. Taps on that image pass the same bitmap to the ClickListner. Ad rows get a PublisherAdView
 * request through loadNativeAd. Separately, initGLSurfaceView builds a MinecraftSkinRenderer for a
 * given surface and starts BitmapFromSite, whose first step pushes a placeholder texture into that
 * renderer, so the renderer must exist before the task runs.
 */
package com.sydetra.seededitor3d.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.sydetra.seededitor3d.Pojo.ClickListner;
import com.sydetra.seededitor3d.Pojo.Const;
import com.sydetra.seededitor3d.Pojo.Temp;
import com.sydetra.seededitor3d.R;
import com.sydetra.seededitor3d.mcsrenderer.MinecraftSkinRenderer;
import com.sydetra.seededitor3d.mcsrenderer.SkinGLSurfaceView;
import com.sydetra.seededitor3d.utils.SkinRender;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for ordinary grid rows, which onCreateViewHolder builds as ItemViewHolder, the
     * same holder its default branch falls back to.
     */
    private final int VIEW_ITEM = 1;
    private MinecraftSkinRenderer mRenderer;
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    private ClickListner clickListner;
    public static final int ITEM_VIEW = 0;
    /**
     * Holds both Temp items and ad objects; the constructor replaces this empty list with the
     * caller's list by assignment, so the adapter reads that same list object.
     */
    private List<Object> stringList = new ArrayList<>();
    /**
     * With a 64 MB memory class the constructor passes 64 * 1024 / 8 = 8192 as the maximum size;
     * since this raw LruCache does not override sizeOf, that limit counts entries.
     */
    private LruCache lruCache;

    /**
     * Needs a Context that can supply ACTIVITY_SERVICE, because the cache size is read from it
     * here.
     */
    public GridAdapter(Context context, List<Object> strings) {
        this.context = context;
        stringList = strings;

        // Use 1/8th of the memory class (in KB) for this memory cache.
        lruCache = new LruCache(((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass() * 1024 / 8);
    }


    /**
     * Returned by getItemViewType for positions 9, 19, 29 and so on; onCreateViewHolder maps it,
     * like TYPE_AD_INSTALL, to a PublisherNativeAdViewHolder.
     */
    private static final int TYPE_AD_CONTENT = 2;

    private static final int TYPE_AD_INSTALL = 3;

    private static final int TYPE_FB_NATIVE = 4;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Must be set before any item image is tapped, because both click paths call clickListner
     * without a null check.
     */
    public void setClickListener(ClickListner clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public int getItemViewType(int position) {
        // Index 9 of every block of ten is an ad row, so positions 9, 19 and 29 give
        // TYPE_AD_CONTENT and all others give VIEW_ITEM. Because getItemCount is just the list
        // size, the ad takes the place of the list entry at that index instead of being inserted
        // beside it: with 25 entries, rows 9 and 19 are ads.
        return (position % 10 == 9) ? TYPE_AD_CONTENT : VIEW_ITEM;
    }

    private Bitmap localBitmap;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup  parent, int viewType) {
        // TYPE_AD_CONTENT and TYPE_AD_INSTALL both inflate the nativead layout into a
        // PublisherNativeAdViewHolder, which requests an ad as soon as it is built; any other type
        // ends at the grid item layout.
        switch (viewType) {
            case VIEW_ITEM:
                View uiView = LayoutInflater.from(context).inflate(R.layout.adapter_item_grid, parent, false);
                return new ItemViewHolder(uiView);

            case TYPE_AD_CONTENT:
                View uiViewads = LayoutInflater.from(context).inflate(R.layout.nativead, parent, false);
                return new PublisherNativeAdViewHolder(uiViewads);

            case TYPE_AD_INSTALL:
                View uiViewads2 = LayoutInflater.from(context).inflate(R.layout.nativead, parent, false);
                return new PublisherNativeAdViewHolder(uiViewads2);

            default:
                break;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_grid, parent, false);
        return new ItemViewHolder(view);

    }

    // Show Google Ads
    private PublisherAdView mPublisherAdView;

    /**
     * Finds the fluid_view ad view inside the given row and sends it a default request;
     * mPublisherAdView is overwritten on every call, so it only refers to the row loaded most
     * recently.
     */
    private void loadNativeAd(View parentAdViewContainer) {
        mPublisherAdView = parentAdViewContainer.findViewById(R.id.fluid_view);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,  final int position) {
        // Every branch is wrapped so that a failed cast or lookup only prints a stack trace and
        // leaves that row partly bound instead of crashing the list.
        try {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder mViewHolder = (ItemViewHolder) holder;

                // Item rows assume the list entry is a Temp; its key selects the skin from the
                // shared Const.map, and the rendered large body image fills imageView.
                final Temp temp = (Temp) stringList.get(position);
                mViewHolder.title.setText(temp.getTitle());
                final Bitmap skin = Const.map.get(temp.getKey());
                setupSteve(skin, mViewHolder.imageView);
                // The listener captures the bind-time position and skin; since getItemId returns
                // the position itself, clickItem receives the same number twice.
                mViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        clickListner.clickItem(position, getItemId(position), view, skin);
                    }
                });
            } else if (holder instanceof PublisherNativeAdViewHolder) {
                PublisherNativeAdViewHolder adViewHolder = (PublisherNativeAdViewHolder) holder;
                try {

                    // Ad rows never read stringList, so the list entry at this position is not
                    // displayed.
                    loadNativeAd(adViewHolder.itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (holder instanceof AdViewHolder) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // This branch expects the list entry itself to be a NativeContentAd.
                NativeContentAd nativeContentAd = (NativeContentAd) stringList.get(position);
                try {

                    populateContentAdView(nativeContentAd, adViewHolder.nativeContentAdView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (holder instanceof NativeAppInstallAdViewHolder) {
                NativeAppInstallAdViewHolder adViewHolder = (NativeAppInstallAdViewHolder) holder;
                // This branch expects the list entry itself to be a NativeAppInstallAd.
                NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) stringList.get(position);

                try {

                    populateAppInstallAdView(nativeAppInstallAd, adViewHolder.adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return stringList.size();
    }


    /**
     * Fetches a skin image for the GL renderer. onPreExecute shows the placeholder texture on the
     * UI thread, and doInBackground fetches and decodes the response body. onPostExecute then
     * chooses between the 404 toast, setSkinBitmap and a generic error toast.
     */
    public class BitmapFromSite extends AsyncTask<String, Void, Integer> {
        private Bitmap bmp;
        private Context context;
        private int code;


        public BitmapFromSite(Context context) {
            this.context = context;
        }


        protected void onPreExecute() {
            setSkinInv();

        }


        protected Integer doInBackground(String... params) {

            HttpURLConnection con = null;
            try {
                URL url = new URL(params[0]);
                con = (HttpURLConnection) url.openConnection();
                con.setDoInput(true);
                con.connect();

                // The status is stored before the body is read, so it is already set if
                // getInputStream fails below.
                code = con.getResponseCode();

                bmp = BitmapFactory.decodeStream(con.getInputStream());


            } catch (FileNotFoundException e) {
                // HttpURLConnection throws FileNotFoundException from getInputStream for a 404
                // response, so returning the recorded code lets onPostExecute show the 404 toast.
                return code;

            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                // Also closes the response stream.
                if (con != null) {
                    con.disconnect();
                }
            }
            // After other I/O errors, code keeps whatever was stored (0 if the connection failed
            // before any response) and bmp stays null.
            return code;
        }

        Bitmap bit = null;

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // A 404 wins even if something was decoded; a null bmp with any other code, such as
            // 200 with a body that is not an image, or 0 after a connection failure, ends in the
            // Error! toast.
            if (result == 404) {
                Toast.makeText(context, "404 Not Found", Toast.LENGTH_SHORT).show();

            } else if (bmp != null) {

                setSkinBitmap(bmp);


            } else {
                Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Decodes the raw nullchar resource and pushes it as the renderer's texture, with
     * try-with-resources closing the stream. mRenderer is only assigned in initGLSurfaceView, so
     * that method has to run first.
     */
    public void setSkinInv() {
        try (InputStream raw = context.getResources().openRawResource(R.raw.nullchar)) {
            mRenderer.updateTexture(BitmapFactory.decodeStream(raw));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the cell's title, image, GL surface and container once, so later binds reuse these
     * references instead of searching the layout again.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        AppCompatImageView imageView;
        SkinGLSurfaceView surfaceView;
        LinearLayout lnrr;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
            imageView = view.findViewById(R.id.imageView);
            surfaceView = view.findViewById(R.id.skinGlSurfaceView);
            lnrr = view.findViewById(R.id.lnrr);
        }

        @Override
        public void onClick(View view) {
            // Uses the position at click time rather than at bind time, and passes localBitmap
            // rather than the skin captured in onBindViewHolder.
            clickListner.clickItem(getAdapterPosition(), getItemId(), view, localBitmap);
        }
    }

    public void setSkinBitmap(Bitmap skin) {

    }

    /**
     * Renders the large body view of the skin with SkinRender, shows it in place and returns that
     * same bitmap to the caller.
     */
    public Bitmap setupSteve(Bitmap skin, AppCompatImageView place) {
        Bitmap output = SkinRender.renderBodyLarge(skin);

        place.setImageBitmap(output);

        return output;
    }

    /**
     * Overload with the arguments swapped; it draws the small head-and-body figure instead of the
     * large body.
     */
    public void setupSteve(ImageView place, Bitmap skin) {
        Bitmap output;

        Bitmap body = SkinRender.getBodyOfAlexSkin(skin);
        Bitmap head = SkinRender.renderHeadSmall(skin);
        //Draw body and head
        output = SkinRender.putBodyAndHeadAlexTogetherSmall(head, body);
        // body is recycled only after the combined bitmap has been built from it, and must not be
        // touched afterwards.
        body.recycle();

        // Scales the combined image to its own width and height with bilinear filtering on, just
        // before display.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(output, output.getWidth(), output.getHeight(), true);
        // set the bitmap into the imageview
        place.setImageBitmap(scaledBitmap);

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id identifies a slot in the grid, not a particular item.
        return position;
    }


    /**
     * Same fetch as BitmapFromSite, but the decoded bitmap itself is the task's result, and no
     * placeholder or toast is shown.
     */
    public class BitmapFromSite2 extends AsyncTask<String, Void, Bitmap> {
        private Bitmap bmp;
        private Context context;
        private int code;


        public BitmapFromSite2(Context context) {
            this.context = context;
        }


        protected void onPreExecute() {

        }


        protected Bitmap doInBackground(String... params) {

            HttpURLConnection con = null;
            try {
                URL url = new URL(params[0]);
                con = (HttpURLConnection) url.openConnection();
                con.setDoInput(true);
                con.connect();

                code = con.getResponseCode();

                // Returns null when the body cannot be decoded; the finally block still
                // disconnects before the value reaches onPostExecute.
                return BitmapFactory.decodeStream(con.getInputStream());


            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                // Also closes the response stream.
                if (con != null) {
                    con.disconnect();
                }
            }
            // Reached only after an IOException, which has already been printed.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);

        }

    }

    /**
     * Registers the row's child views as the asset views of the NativeContentAdView, so
     * populateContentAdView can reach them through the ad view's getters. The row's root view
     * itself must be a NativeContentAdView, or the cast throws ClassCastException.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeader, tvDescription;
        private TextView contentad_advertiser, contentad_body, contentad_call_to_action, contentad_headline, test;
        private ImageView contentad_image, contentad_logo, ivImage;
        Button btnAction;
        ImageView ivLogo;
        TextView tvAdvertiser;
        NativeContentAdView nativeContentAdView;
        private LinearLayout rootview;

        public AdViewHolder(View itemView) {
            super(itemView);

            tvHeader = itemView.findViewById(R.id.tvHeader);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvAdvertiser = itemView.findViewById(R.id.tvAdvertiser);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            btnAction = itemView.findViewById(R.id.btnAction);
            nativeContentAdView = (NativeContentAdView) itemView;
            nativeContentAdView.setHeadlineView(tvHeader);
            nativeContentAdView.setAdvertiserView(tvAdvertiser);
            nativeContentAdView.setBodyView(tvDescription);
            nativeContentAdView.setCallToActionView(btnAction);
            nativeContentAdView.setImageView(ivImage);
            nativeContentAdView.setLogoView(ivLogo);


        }
    }

    /**
     * Same wiring for app-install ads, except that the NativeAppInstallAdView is found by the
     * adview id inside the row rather than being the row itself.
     */
    private class NativeAppInstallAdViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;
        TextView tvDescription;
        ImageView ivImage, ivLogo;
        Button btnAction;
        MediaView mediaView;
        RatingBar ratingBar;
        NativeAppInstallAdView adView;

        public NativeAppInstallAdViewHolder(View itemView) {

            super(itemView);
            adView = itemView.findViewById(R.id.adview);
            tvHeader = itemView.findViewById(R.id.tvHeader);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            btnAction = itemView.findViewById(R.id.btnAction);
            mediaView = itemView.findViewById(R.id.appinstall_media);
            ratingBar = itemView.findViewById(R.id.appinstall_stars);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(tvHeader);
            adView.setBodyView(tvDescription);
            adView.setCallToActionView(btnAction);
            adView.setIconView(ivLogo);
            adView.setStarRatingView(ratingBar);

        }
    }

    /**
     * Row for PublisherAdView ads; it keeps no fields because loadNativeAd finds the ad view again
     * by id on every call.
     */
    private class PublisherNativeAdViewHolder extends RecyclerView.ViewHolder {

        public PublisherNativeAdViewHolder(View itemView) {

            super(itemView);
            // The ad is requested when the holder is created, and again each time it is bound.
            loadNativeAd(itemView);

        }
    }


    /**
     * Copies each asset only when both its registered view and the asset are present, hides the
     * star rating view when the ad has no rating, and then calls setNativeAd to attach the ad. Any
     * exception inside is printed and skips the remaining steps, including setNativeAd.
     */
    private static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                                 NativeAppInstallAdView adView) throws Exception {

        if (adView != null) {

            try {
                if (adView.getIconView() != null) {
                    if (nativeAppInstallAd.getIcon() != null) {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
                    }
                }
                if (adView.getHeadlineView() != null) {
                    if (nativeAppInstallAd.getHeadline() != null) {
                        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
                    }
                }
                if (adView.getBodyView() != null) {
                    if (nativeAppInstallAd.getBody() != null) {
                        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
                    }
                }
                if (adView.getCallToActionView() != null) {
                    if (nativeAppInstallAd.getCallToAction() != null) {
                        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
                    }
                }
                if (nativeAppInstallAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.GONE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAppInstallAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                adView.setNativeAd(nativeAppInstallAd);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }


    /**
     * Same pattern for content ads: only the first image from getImages is shown, and the logo
     * view is hidden when the ad has no logo.
     */
    private static void populateContentAdView(NativeContentAd nativeContentAd,
                                              NativeContentAdView adView) throws Exception {
        if (adView != null) {
            try {
                if (adView.getHeadlineView() != null) {
                    if (nativeContentAd.getHeadline() != null) {
                        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
                    }
                }
                if (adView.getBodyView() != null) {
                    if (nativeContentAd.getBody() != null) {
                        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
                    }
                }
                if (adView.getCallToActionView() != null) {
                    if (nativeContentAd.getCallToAction() != null) {
                        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
                    }
                }
                if (adView.getAdvertiserView() != null) {
                    if (nativeContentAd.getAdvertiser() != null) {
                        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
                    }
                }
                List<NativeAd.Image> images = nativeContentAd.getImages();
                // An empty image list leaves the image view showing whatever it held before.
                if (images.size() > 0) {
                    if (adView.getImageView() != null) {
                        ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                    }
                }
                NativeAd.Image logoImage = nativeContentAd.getLogo();
                if (logoImage == null) {

                    adView.getLogoView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
                    adView.getLogoView().setVisibility(View.VISIBLE);
                }
                // setNativeAd comes last, after every asset view has been filled.
                adView.setNativeAd(nativeContentAd);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }


    /**
     * Configures a surface for the 3D skin preview and starts the fetch of the skin at link.
     * mRenderer is created first because BitmapFromSite's onPreExecute calls setSkinInv, which
     * uses it.
     */
    public void initGLSurfaceView(Context context, SkinGLSurfaceView surfaceView, LinearLayout lnlr, String link) {

        try {
            mRenderer = new MinecraftSkinRenderer(context, R.raw.nullchar, false);

            // Asks for 8 bits per RGBA channel, a 16-bit depth buffer and no stencil buffer.
            surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            surfaceView.getHolder().setFormat(PixelFormat.OPAQUE);
            // The second call replaces the first, leaving the surface translucent so the view
            // behind can show through.
            surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            // Keeps the surface behind the window rather than placing it on top.
            surfaceView.setZOrderOnTop(false);
            surfaceView.setRenderer(mRenderer, context.getResources().getDisplayMetrics().density);

            // Redraws every frame instead of only on request.
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

            mRenderer.mCharacter.SetRunning(false);
            // Fixes the container at full parent width and 500 pixels tall; the height is raw
            // pixels, not density-independent units.
            lnlr.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
            new BitmapFromSite(context).execute(link);
            Log.d("SCREEN", "initGLSurfaceView: glSurfaceView");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



}
