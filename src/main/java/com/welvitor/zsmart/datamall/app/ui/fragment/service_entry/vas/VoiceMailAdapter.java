/*
 * Feeds the voice mail list. getView reuses or inflates a row, shows the sender and time, bolds
 * the sender while the header flag is 0, and picks the pause or play icon from the row's state.
 * playStates holds one state per mail and is sized once in the constructor. modifyPlayState both
 * sets a row's state and records that row as the last played, which getLastPlayPosition and
 * getLastPlayState then read back.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.vas.VoiceMail;

import java.util.List;

/**
 * The voice mails, unheard ones in bold. It remembers the row played last and each row's play
 * state: 0 stopped, 1 playing, 2 paused.
 */
public class VoiceMailAdapter extends BaseAdapter {
    private final Context context;
    private final List<VoiceMail> voiceMails;
    /**
     * One entry per mail, fixed at construction, so it matches the list only while the list keeps
     * its size.
     */
    private final int[] playStates;
    /**
     * Stays -1 until modifyPlayState is first called; passing -1 to getLastPlayState throws
     * ArrayIndexOutOfBoundsException.
     */
    private int lastPlayPosition = -1;

    public VoiceMailAdapter(Context context, List<VoiceMail> voiceMails) {
        this.context = context;
        this.voiceMails = voiceMails;
        playStates = new int[voiceMails.size()];
    }

    public int getLastPlayPosition() {
        return lastPlayPosition;
    }

    public int getLastPlayState(int position) {
        return playStates[position];
    }

    /**
     * The previously played row is not reset. For example, playing row 2 after row 0 leaves
     * playStates[0] at 1 unless the caller first sets it to 0.
     */
    public void modifyPlayState(int position, int state) {
        playStates[position] = state;
        lastPlayPosition = position;
    }

    @Override
    public int getCount() {
        return voiceMails.size();
    }

    @Override
    public Object getItem(int position) {
        return voiceMails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same mail only while rows are not
        // removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row arrives with the previous row's text and icon, so every field below is
        // set again on each call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_voicemail, parent, false);
        }
        VoiceMail voiceMail = voiceMails.get(position);
        TextView sender = (TextView) view.findViewById(R.id.voice_sender);
        sender.setText(voiceMail.getSender());
        // Flag 0 gives bold; any other value gives normal weight.
        sender.setTypeface(null, voiceMail.getHeaerFlag() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) view.findViewById(R.id.voice_time)).setText(voiceMail.getSendTime());
        ((ImageView) view.findViewById(R.id.voice_play)).setImageResource(
                playStates[position] == 1 ? R.drawable.voice_mail_suspend : R.drawable.voice_mail_play);
        return view;
    }
}
