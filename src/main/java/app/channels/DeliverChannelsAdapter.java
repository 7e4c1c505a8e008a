/*
 * Renders delivery channels as rows with a title, a description and an icon, and forwards row taps
 * to an ItemClickListener. setChannels replaces the whole list and refreshes every row; a null
 * list counts as empty. A channel wrapping exactly one sub-channel is displayed as that
 * sub-channel, which matches the presenter opening it directly.
 */
package app.channels;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemClickListener;
import images.ImageUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.List;

public class DeliverChannelsAdapter extends RecyclerView.Adapter<DeliverChannelsAdapter.ChannelViewHolder> {

    private List<DeliverChannel> channels;
    private ItemClickListener listener;
    private Activity activity;

    public DeliverChannelsAdapter(Activity activity, List<DeliverChannel> channels, ItemClickListener listener) {
        this.channels = channels;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Refreshes every row; the caller's list reference is stored as is, so later changes to it
     * appear only after another refresh.
     */
    public void setChannels(List<DeliverChannel> channels) {
        this.channels = channels;
        this.notifyDataSetChanged();
    }

    /**
     * Expects a non-null list and an in-range position; binds and clicks supply positions from the
     * adapter.
     */
    public DeliverChannel getChannel(int position) {
        return this.channels.get(position);
    }

    @Override
    public void onBindViewHolder(final ChannelViewHolder holder, int position) {
        DeliverChannel channel = this.getChannel(position);

        // Example: a parent with one child named X shows X's name, description and image; with 0
        // or 2 or more children the parent itself is shown.
        if (channel.getChannels() != null && channel.getChannels().size() == 1)
            channel = channel.getChannels().get(0);

        holder.title.setText(channel.getName());

        // Null or empty descriptions are set to an empty string, so a recycled holder does not
        // keep the previous row's text; other descriptions are trimmed.
        if (TextUtils.isEmpty(channel.getDescription()))
            holder.description.setText("");
        else
            holder.description.setText(channel.getDescription().trim());

        ImageUtils.loadImageOrInitials(channel.getUrlImage(), channel.getName(), holder.icon, holder.iconText, activity);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deliver_channels_item, parent, false);

        ChannelViewHolder holder = new ChannelViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return this.channels == null ? 0 : this.channels.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title, description, iconText;
        public ImageView icon, iconBorder;

        public ChannelViewHolder(android.view.View view) {
            super(view);

            this.title = view.findViewById(R.id.channel_title);
            this.description = view.findViewById(R.id.channel_description);
            this.icon = view.findViewById(R.id.channel_icon);
            this.iconText = view.findViewById(R.id.channel_icon_text);
            this.iconBorder = view.findViewById(R.id.channel_icon_border);

            view.setOnClickListener(this);

            // Fonts are loaded from assets each time a holder is created, using the outer
            // activity, so the adapter needs a non-null activity.
            AssetManager am = activity.getAssets();

            Typeface robotoRegular = Typeface.createFromAsset(am, "fonts/Roboto-Regular.ttf");
            Typeface robotoMedium = Typeface.createFromAsset(am, "fonts/Roboto-Medium.ttf");

            this.title.setTypeface(robotoMedium);
            this.description.setTypeface(robotoRegular);
            this.iconText.setTypeface(robotoMedium);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed; the listener receives the value unchanged.
            if (DeliverChannelsAdapter.this.listener != null)
                DeliverChannelsAdapter.this.listener.onItemClick(view, this.getAdapterPosition());
        }

    }
}
