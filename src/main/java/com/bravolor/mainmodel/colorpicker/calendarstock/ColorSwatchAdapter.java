/*
 * Builds the swatch grid of the calendar-style colour picker: the ArrayAdapter holds the colour
 * strings, getView binds each one to a recycled or freshly inflated row, and every swatch gets the
 * same click listener, which reads the colour back from the tag.
 */
package com.bravolor.mainmodel.colorpicker.calendarstock;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;

/**
 * One swatch (a CalendarColorSquare) per color string; the selected color shows the check mark.
 * A tapped swatch goes to the listener with its color string as the view's tag.
 */
public class ColorSwatchAdapter extends ArrayAdapter<String> {

    /**
     * Compared as a packed ARGB int with each parsed string, so the alpha must match too:
     * "#FF0000" parses to an opaque red, which equals only a selectedColor of fully opaque red.
     */
    private final int selectedColor;
    private final View.OnClickListener listener;

    public ColorSwatchAdapter(Context context, String[] colors, int selectedColor, View.OnClickListener listener) {
        super(context, LayoutRes.cp_calendar_grid_item_color, colors);
        this.selectedColor = selectedColor;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous colour's tag and check mark, so each of these fields
        // is set again below.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext())
                .inflate(LayoutRes.cp_calendar_grid_item_color, parent, false);
        // Color.parseColor throws IllegalArgumentException on a string it can't read, so each
        // entry must be a colour string such as "#RRGGBB".
        int color = Color.parseColor(getItem(position));
        View swatch = view.findViewById(IdRes.calendar_color_view);
        swatch.setBackgroundColor(color);
        swatch.setTag(getItem(position));
        swatch.setOnClickListener(listener);
        view.findViewById(IdRes.color_picker_checkmark)
                .setVisibility(color == selectedColor ? View.VISIBLE : View.GONE);
        return view;
    }
}
