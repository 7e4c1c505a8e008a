/*
 * Adapts EventType entries for a spinner, drawing both the closed selection and each drop-down row
 * from the event_type_item_spinner layout. Items and counts come straight from its own list field,
 * with a null list treated as empty. Rows are recycled through a holder kept in the view tag. Each
 * row shows the name, a swatch and a bar painted with the entry's hex color or a default, and a
 * check mark on selected entries.
 */
package app.event.ui;

import android.app.Activity;
import android.content.Context;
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

import util.StringUtils;

public class EventTypeSpinnerAdapter extends ArrayAdapter<EventType> {

    private List<EventType> events;

    private LayoutInflater inflater;

    private int defaultColor;

    public EventTypeSpinnerAdapter(Activity activity, List<EventType> events) {
        super(activity, R.layout.event_type_item, events);
        this.events = events;
        // Computed once and reused for every entry whose color string is null or empty.
        this.defaultColor = StringUtils.getDefaultColor(activity);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public EventType getItem(int position) {
        return this.events.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so no position is ever asked of it.
        if (this.events == null) {
            return 0;
        }
        return this.events.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, final ViewGroup parent) {
        // Delegating here makes each drop-down row look exactly like the closed spinner view.
        return getView(position, convertView, parent);
    }

    @Override
    public long getItemId(int position) {
        // The id is the element's hashCode, not its position, so two entries with equal hash codes
        // report the same id.
        return this.events.get(position).hashCode();
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        SpinnerViewHolder viewHolder;

        if (itemView == null) {
            itemView = this.inflater.inflate(R.layout.event_type_item_spinner, parent, false);
            viewHolder = new SpinnerViewHolder();

            viewHolder.name = itemView.findViewById(R.id.event_type_spinner_name);
            viewHolder.image = itemView.findViewById(R.id.event_type_spinner_item_image);
            viewHolder.bar = itemView.findViewById(R.id.event_type_spinner_item_bar);
            viewHolder.selectedIcon = itemView.findViewById(R.id.event_type_spinner_item_image_selected);

            itemView.setTag(viewHolder);
        } else {
            viewHolder = (SpinnerViewHolder) itemView.getTag();
        }

        EventType eventType = getItem(position);
        viewHolder.name.setText(eventType.getName());

        String hexaColor = eventType.getColor();
        // Swatch and bar always get the same color; a null or empty string takes defaultColor,
        // otherwise the string is parsed with base_color_app passed along.
        if(!TextUtils.isEmpty(hexaColor)) {
            int color = StringUtils.parseColor(viewHolder.image.getContext(), hexaColor, R.color.base_color_app);
            viewHolder.image.setBackgroundColor(color);
            viewHolder.bar.setBackgroundColor(color);
        }
        else {
            viewHolder.image.setBackgroundColor(defaultColor);
            viewHolder.bar.setBackgroundColor(defaultColor);
        }

        // Set in both branches because a recycled row keeps the previous entry's visibility.
        if(eventType.isSelected()) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }

        return itemView;
    }

    /**
     * Static, so holders keep no reference to the adapter; their fields are filled once in getView
     * when a row is inflated.
     */
    private static class SpinnerViewHolder {
        TextView name;
        View bar;
        ImageView image;
        ImageView selectedIcon;
    }
}
