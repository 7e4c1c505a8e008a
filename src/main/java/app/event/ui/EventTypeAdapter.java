/*
 * Fills a list row for each EventType with its name, help text, a tinted circular badge and a
 * check mark shown only for the selected entry. getView recycles rows through a ViewHolder kept in
 * the row's tag, so the four view lookups run once per inflated row. The badge color comes from
 * the entry's hex string when present and otherwise from a default color resolved once in the
 * constructor.
 */
package app.event.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import util.StringUtils;

public class EventTypeAdapter extends ArrayAdapter<EventType> {

    private List<EventType> events;

    private int itemLayout;

    private LayoutInflater inflater;

    private int defaultColor;

    public EventTypeAdapter(Activity activity, List<EventType> events) {
        super(activity, R.layout.event_type_item, events);
        this.events = events;
        this.itemLayout = R.layout.event_type_item;
        // Resolved once here and reused for every row whose color string is null or empty.
        this.defaultColor = StringUtils.getDefaultColor(activity);
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (itemView == null) {
            itemView = inflater.inflate(itemLayout, parent, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            // Recycled rows already carry the holder that the ViewHolder constructor set as their
            // tag.
            viewHolder = (ViewHolder) itemView.getTag();
        }

        EventType eventType = getItem(position);
        viewHolder.name.setText(eventType.getName());
        viewHolder.help.setText(eventType.getHelp());

        String hexaColor = eventType.getColor();
        Drawable circularBackground = ContextCompat.getDrawable(getContext(), R.drawable.circular_background_white);
        int color = defaultColor;

        // TextUtils.isEmpty is true for both null and "", so either case keeps defaultColor;
        // otherwise the hex string is parsed with base_color_app passed along.
        if(!TextUtils.isEmpty(hexaColor)) {
            color = StringUtils.parseColor(getContext(), hexaColor, R.color.base_color_app);
        }

        // Above JELLY_BEAN the newer setBackground is used; JELLY_BEAN and older fall back to the
        // deprecated setBackgroundDrawable with the same tinted drawable.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
            viewHolder.image.setBackground(StringUtils.tintDrawable(circularBackground, color));
        }else{
            viewHolder.image.setBackgroundDrawable(StringUtils.tintDrawable(circularBackground, color));
        }

        // Both branches set visibility because a recycled row keeps whatever state the entry it
        // showed before left on it.
        if(eventType.isSelected()) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }

        return itemView;
    }

    /**
     * The constructor registers the holder as the row's tag, which is what lets getView read it
     * back from a recycled row.
     */
    private class ViewHolder {
        TextView name;
        TextView help;
        ImageView image;
        ImageView selectedIcon;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.event_type_name);
            help = view.findViewById(R.id.event_type_help);
            image = view.findViewById(R.id.event_type_item_image);
            selectedIcon = view.findViewById(R.id.event_type_item_image_selected);
            view.setTag(this);
        }
    }
}
