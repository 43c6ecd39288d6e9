/*
 * Renders one reminder page in a banner. createView inflates the layout once and keeps it in view;
 * UpdateUI then parses the page's JSON string and fills two text views of that same layout.
 */
package com.welvitor.zsmart.datamall.app.ui.banner_holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.R;

/**
 * A reminder page: its text ("formatText") and the action it leads to ("name").
 */
public class HomeCenterReminderHolderView implements Holder<String> {
    private View view;

    @Override
    public View createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_reminder, null);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // data must be a JSON object holding both keys as primitives, and UpdateUI relies on
        // createView having already run for this holder.
        JsonObject reminder = new JsonParser().parse(data).getAsJsonObject();
        ((TextView) view.findViewById(R.id.reminder_text)).setText(reminder.get("formatText").getAsString());
        ((TextView) view.findViewById(R.id.reminder_action)).setText(reminder.get("name").getAsString());
    }
}
