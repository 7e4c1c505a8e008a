/*
 * Renders a document's attachments as a RecyclerView list, with one row per item held by the
 * presenter. Each row's view type is the hash of its type name. onCreateViewHolder inflates a
 * layout and holder for that hash, and onBindViewHolder checks the holder class before filling it
 * in. Every holder extends the click-forwarding base, so a tap reaches the shared
 * ItemClickListener with the adapter position and the presenter decides what to do. Map rows keep
 * their attachment in the map view's tag, so a map that becomes ready later can still center on
 * it.
 */
package app.docs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.viewHolders.FeedAttachmentsViewHolder;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import callbacks.ItemClickListener;
import app.realm.Attachment2;
import images.ImageUtils;
import util.StringUtils;

public class DocsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every row click and may be null; when it is null, taps do nothing.
     */
    private ItemClickListener listener;
    private Context context;
    /**
     * This is the only source of the count and the items, because the adapter keeps no list of its
     * own.
     */
    private DocsPresenter presenter;

    public DocsAdapter(Context context, DocsPresenter presenter, ItemClickListener listener) {
        this.listener = listener;
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count is read live from the presenter, so a change there appears only after
        // notifyDataSetChanged, which the fragment's refreshList calls.
        return presenter.getCount();
    }

    // View types are the hash codes of the attachment type names
    @Override
    public int getItemViewType(int position) {
        // Equal type names give equal hashes, so RecyclerView pools and reuses holders across rows
        // of the same type. The case values in the two methods below must match these hashes.
        return presenter.getItem(position).getType().hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding uses the same hash as getItemViewType, so the holder passed here was created by
        // the matching case in onCreateViewHolder. The instanceof checks leave the row unbound if
        // the holder doesn't match.
        Attachment2 attachment = presenter.getItem(position);

        // Hashes with no case here, including the ones given a separator or Vimeo holder, pass
        // through without any binding.
        switch (attachment.getType().hashCode()) {
            case 2358917:
                // The map is bound first and the attachment is then stored in the map view's tag.
                // If the GoogleMap isn't ready yet, bindMap does nothing and onMapReady later
                // reads the tag to center the map.
                if (holder instanceof MapViewHolder) {
                    ((MapViewHolder) holder).bindMap(attachment);
                    ((MapViewHolder) holder).mapView.setTag(attachment);
                }
                break;
            case -2131921294:
                if (holder instanceof ImageViewHolder) {
                    ((ImageViewHolder) holder).bind(attachment);
                }
                break;
            // These three type hashes share FileViewHolder both here and in onCreateViewHolder.
            case -577873174:
            case 2336762:
            case 62421679:
                if (holder instanceof FileViewHolder) {
                    ((FileViewHolder) holder).bindFile(attachment);
                }
                break;
            // This hash gets the title layout but the same TextViewHolder, so it binds exactly
            // like the text case below.
            case -1820115015:
                if (holder instanceof TextViewHolder) {
                    ((TextViewHolder) holder).bind(attachment);
                }
                break;
            // These two type hashes are both shown as HTML in a WebView row.
            case -1146234304:
            case -1813120623:
                if (holder instanceof WebViewHolder) {
                    ((WebViewHolder) holder).bind(attachment);
                }
                break;
            case 79718594:
                if (holder instanceof TextViewHolder) {
                    ((TextViewHolder) holder).bind(attachment);
                }
                break;
            // Only the thumbnail is loaded here; the presenter handles tapping the row by asking
            // the fragment to play the video.
            case -208408801:
                if (holder instanceof YouTubeViewHolder) {
                    ((YouTubeViewHolder) holder).bind(attachment);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A text layout with a bare BaseDocViewHolder is the default, so a view type with no case
        // below still yields a clickable row rather than a null holder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_item_text, parent, false);
        RecyclerView.ViewHolder holder = new BaseDocViewHolder(v);
        switch (viewType) {
            case 2358917:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_item_maps, parent, false);
                holder = new MapViewHolder(v);
                break;
            // This hash gets a separator layout with only the base click handling.
            case 224442037:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_item_separator, parent, false);
                holder = new BaseDocViewHolder(v);
                break;
            case -2131921294:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_item_image, parent, false);
                holder = new ImageViewHolder(v);
                break;
            case -577873174:
            case 2336762:
            case 62421679:
                // FileViewHolder also receives the click listener, which it passes to its
                // FeedAttachmentsViewHolder parent.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_descriptor_item, parent, false);
                holder = new FileViewHolder(v, listener);
                break;
            case -1146234304:
            case -1813120623:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_item_webview, parent, false);
                holder = new WebViewHolder(v);
                break;
            case 79718594:
                // The text and title hashes differ only in layout. Both use TextViewHolder, which
                // expects a view with id docs_item_text in either layout.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_item_text, parent, false);
                holder = new TextViewHolder(v);
                break;
            case -1820115015:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_item_title, parent, false);
                holder = new TextViewHolder(v);
                break;
            case -208408801:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_item_youtube_video, parent, false);
                holder = new YouTubeViewHolder(v);
                break;
            // This holder binds nothing; the presenter turns a tap on it into openVideo.
            case 162188608:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_item_vimeo_video, parent, false);
                holder = new VimeoViewHolder(v);
                break;
        }
        return holder;
    }

    /**
     * Base for every holder: it registers itself as the click listener of the whole row view.
     */
    public class BaseDocViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseDocViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not at bind time, so it reflects any moves since
            // the row was bound.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * The GoogleMap arrives asynchronously, so binding and readiness can happen in either order,
     * and both paths end in moveMapTo.
     */
    public class MapViewHolder extends BaseDocViewHolder implements OnMapReadyCallback {

        private MapView mapView;
        /**
         * Stays null until onMapReady runs, so bindMap has no effect before then.
         */
        private GoogleMap googleMap;

        private MapViewHolder(View itemView) {
            super(itemView);
            mapView = itemView.findViewById(R.id.docs_item_map_view);
            // MapView needs onCreate before it can supply a map; the null argument means there is
            // no saved state.
            mapView.onCreate(null);
            initMap();
        }

        private void initMap() {
            if (mapView != null) {
                mapView.onCreate(null);
                // This holder itself receives the onMapReady callback.
                mapView.getMapAsync(this);
            }
        }

        /**
         * The map is taken as a parameter so onMapReady can pass in the fresh instance; a null map
         * makes the call a no-op.
         */
        private void moveMapTo(GoogleMap googleMap, Attachment2 attachment) {
            if (googleMap != null) {
                LatLng position = new LatLng(attachment.getLatitude(), attachment.getLongitude());

                // Centers the camera on the attachment's coordinates at zoom level 17.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17F));

                // Clearing before adding keeps one marker per row, even when a recycled holder is
                // rebound to another location.
                googleMap.clear();

                // The marker title is the attachment content, and its info window opens at once so
                // the text shows without a tap.
                googleMap.addMarker(new MarkerOptions().position(position).title(attachment.getContent())).showInfoWindow();

                // Restores the normal map type, which clearMap sets to none when the holder is
                // recycled.
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        }

        private void bindMap(Attachment2 attachment) {
            moveMapTo(googleMap, attachment);
        }

        /**
         * The fragment's recycler listener calls this when the holder is recycled. It removes the
         * marker and hides the tiles until the next bind restores the normal type.
         */
        public void clearMap() {
            if (googleMap != null) {
                googleMap.clear();
                googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
            }
        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Initializes the Maps library with the application context of the adapter's stored
            // context before the map is used.
            MapsInitializer.initialize(context.getApplicationContext());
            this.googleMap = googleMap;

            // The tag holds the attachment set in onBindViewHolder. If binding came first, this
            // replays it. If the row isn't bound yet, the tag is null and the later bind moves the
            // map.
            Attachment2 attachment = (Attachment2) mapView.getTag();
            if (attachment != null)
                moveMapTo(googleMap, attachment);
        }
    }

    /**
     * Shows the attachment content as plain text, for both the text and title layouts.
     */
    private class TextViewHolder extends BaseDocViewHolder {

        private TextView textView;

        private TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.docs_item_text);
        }

        private void bind(Attachment2 attachment) {
            textView.setText(attachment.getContent());
        }
    }

    private class ImageViewHolder extends BaseDocViewHolder {

        private ImageView imageView;

        private ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.docs_item_image);
        }

        private void bind(Attachment2 attachment) {
            // Loads the attachment URL through ImageUtils, using the image view's own context.
            ImageUtils.loadImage(attachment.getUrl(), imageView, imageView.getContext());
        }
    }

    /**
     * Reuses the feed attachment row and sets the parent's canDownload to true for every document
     * file row.
     */
    private class FileViewHolder extends FeedAttachmentsViewHolder {

        public FileViewHolder(View view, ItemClickListener callback) {
            super(view, callback);
            canDownload = true;
        }

        private void bindFile(Attachment2 attachment) {
            // Converts the attachment with toFileDescriptor, the same form the fragment uses to
            // open or download it.
            bindAttachment(attachment.toFileDescriptor(), 0, 0);
        }
    }

    private class WebViewHolder extends BaseDocViewHolder {

        private WebView webView;

        private WebViewHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.docs_item_webview);

            // The settings are applied once when the holder is created, so every rebind of a
            // recycled holder keeps them.
            WebSettings webSettings = webView.getSettings();
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            // A wide viewport with overview mode scales the page to fit the row width.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });
            // Having a WebViewClient keeps link navigation inside this WebView rather than passing
            // it to another app; its callbacks have empty bodies.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }
            });
        }

        /**
         * The content is loaded as an HTML fragment, with a style block appended after it that
         * sets the body font to 50px. The null base URL means relative URLs in the content have no
         * origin to resolve against.
         */
        private void bind(Attachment2 attachment) {
            String content = attachment.getContent();
            webView.loadDataWithBaseURL(null, content + " <style> body {font-size: 50px;} </style> ", "text/html", "utf-8", null);
        }
    }

    private class YouTubeViewHolder extends BaseDocViewHolder {

        private YouTubeThumbnailView thumbnailView;

        private YouTubeViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.docs_item_youtube_thumbnail_view);
        }

        /**
         * The thumbnail view is initialized on every bind. The listener captures the attachment,
         * and on success it gives the loader the video id that StringUtils extracts from the
         * attachment URL.
         */
        private void bind(Attachment2 attachment) {
            thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {

                // A failed initialization is ignored, which leaves the thumbnail unloaded.
                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult result) {
                }

                @Override
                public void onInitializationSuccess(YouTubeThumbnailView user, YouTubeThumbnailLoader player) {
                    if (user != null && player != null) {
                        String video = attachment.getUrl();
                        player.setVideo(StringUtils.getYoutubeVideoId(video));
                    }
                }

            });
        }
    }

    /**
     * Has no bind step; the row is only a clickable layout.
     */
    private class VimeoViewHolder extends BaseDocViewHolder {

        private VimeoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
