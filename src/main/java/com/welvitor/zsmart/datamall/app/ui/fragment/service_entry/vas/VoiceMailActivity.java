/*
 * Shows the signed-in user's voicemail list and lets the user play, call back or delete the
 * selected message. On creation it binds views, starts a permission screen for audio and storage
 * on Android 6 and later, and asks the server for the list; each reply rebuilds the adapter and
 * the count in the title. Tapping a row plays a cached audio file, or first downloads it as
 * Base64, and then marks it read on the server; tapping the same row again pauses or resumes it.
 * One CountDownTimer field drives the elapsed and remaining labels and the seek bar, and it is
 * cancelled before any new one starts.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseActivity;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.vas.VoiceInfo;
import com.welvitor.zsmart.datamall.app.bean.vas.VoiceMail;
import com.welvitor.zsmart.datamall.app.bean.vas.VoiceMailList;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.radio.MediaManager;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.util.PermissionsChecker;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

import okhttp3.Request;

public class VoiceMailActivity extends BaseActivity {

    /**
     * Prefix put before the remaining-time label, so 15 seconds left shows as "- 00:15".
     */
    private static final String SHOT_BAR = "- ";

    @InjectView(R.id.back_btn)
    FrameLayout backBtn;

    @InjectView(R.id.main_toobar_title)
    TextView title;

    @InjectView(R.id.listview)
    ListView listView;

    @InjectView(R.id.voice_play_layout)
    LinearLayout voicePlayLayout;

    @InjectView(R.id.call_back)
    TextView callBack;
    @InjectView(R.id.delete)
    TextView delete;

    @InjectView(R.id.seekBar)
    SeekBar seekBar;
    @InjectView(R.id.timeSpend)
    TextView timeSpend;
    @InjectView(R.id.timeRemain)
    TextView timeRemain;

    /**
     * Rebuilt on every list reply; its last play position and per-row play state are the selection
     * that call-back and delete act on.
     */
    VoiceMailAdapter adapter;



    /**
     * Holds the only running countdown; null when none runs, which is why both cancel methods
     * check it before calling cancel.
     */
    private CountDownTimer countDownTimer;
    private static final int REQUEST_CODE = 0; // 请求码

    // 所需的全部权限
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Checked only on API 23 and above in onCreate; phone-call permission is not in this set and
     * is checked separately when calling back.
     */
    static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Binds views before initView so the listeners attach to injected fields. The list request
     * runs even while the permission screen is open. The indexing client is built here because
     * onStart connects it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vas_voicemail);
        ButterKnife.inject(this);
        initView();

        mPermissionsChecker = new PermissionsChecker(this);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
        }



        queryVmsList();


        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


    }

    /**
     * Server calls identify the user as Constants.PREFIX joined to the stored login number, the
     * same way in every request method here. A wait dialog covers the call and is hidden on both
     * success and error.
     */
    public void queryVmsList() {
        String loginauth = AppContext.getInstance().getProperty("user.loginnumber");
        String remoteNbr = Constants.PREFIX+loginauth;
        HashMap<String, String> content = new HashMap<String, String>();
        showWaitDialog();
        RequestApi.queryVmsList("Call.services.queryVmsList", remoteNbr, content, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // The bindings are reset when the screen is left before the reply.
                if (listView == null) {
                    return;
                }
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                    return;
                }
                // A reply that parses to null leaves the current list and title unchanged.
                VoiceMailList bean = new Gson().fromJson(response, VoiceMailList.class);
                if (null != bean) {
                    adapter = new VoiceMailAdapter(VoiceMailActivity.this, bean.getVoicemailList());
                    listView.setAdapter(adapter);
                    String format = getString(R.string.vas_voicemail);
                    // The title format takes the message count, so three messages fill the %1$d
                    // slot with 3.
                    title.setText(String.format(format, bean.getVoicemailList().size()));
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });
    }


    /**
     * Until the list arrives the title shows the format text with its "(%1$d)" slot removed, so no
     * count appears yet.
     */
    @Override
    public void initView() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String format = getString(R.string.vas_voicemail);
        title.setText(format.replace("(%1$d)", ""));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                final ImageView play = (ImageView) view.findViewById(R.id.voice_play);
                final VoiceMail voiceMail = (VoiceMail) parent.getItemAtPosition(position);

                // Play states come from this class: playVideo sets 1 when playback starts, a pause
                // sets 2, and completion sets 0, so 0 replays the whole message.
                if (adapter.getLastPlayPosition() == position) {
                    //相同的语音操作，点击是播放或暂停或继续
                    switch (adapter.getLastPlayState(position)) {
                        case 0:
                            checkOrPlay(voiceMail.getLogicIndex(), view, position, voiceMail.getHeaerFlag());
                            break;
                        case 1:
                            play.setImageResource(R.drawable.voice_mail_play);
                            adapter.modifyPlayState(position, 2);
                            MediaManager.pause();
                            // Stops the countdown but leaves the labels and seek bar frozen at the
                            // paused position.
                            cancelCountDownTimer(MediaManager.getDuration(), MediaManager.getCurrentPosition());
                            break;
                        case 2:
                            play.setImageResource(R.drawable.voice_mail_suspend);
                            adapter.modifyPlayState(position, 1);
                            MediaManager.resume();
                            // Restarts the countdown from the player's current position so the
                            // remaining time matches what is left to play.
                            startCountDownTimer(MediaManager.getDuration(), MediaManager.getCurrentPosition());
                            break;
                        default:
                            break;
                    }
                } else { //不同的语音操作，点击是播放当前语音
                    // A negative last position means nothing has been played with this adapter
                    // yet, so the player panel is shown with its animation only on the first play.
                    if (adapter.getLastPlayPosition() < 0) {
                        voicePlayLayout.setAnimation(AnimationUtils.loadAnimation(VoiceMailActivity.this, R.anim.voicemail_play));
                        voicePlayLayout.setVisibility(View.VISIBLE);
                    }
                    // The previous message's countdown and player are stopped first so they cannot
                    // keep updating the views for the new row.
                    cancelCountDownTimer();
                    MediaManager.release();  //释放上一次的语音播放
                    checkOrPlay(voiceMail.getLogicIndex(), view, position, voiceMail.getHeaerFlag());
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
            }

            // Seek bar units are milliseconds because onPrepared sets its max to the duration, so
            // the released progress is passed directly as the new play position and countdown
            // start.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                MediaManager.playCurrentPosition(progress);
                startCountDownTimer(MediaManager.getDuration(), progress);
            }
        });

    }

    /**
     * Both buttons act on the adapter's last played row, so they do nothing useful before anything
     * has been played.
     */
    @Override
    @OnClick({R.id.call_back, R.id.delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_back:
                callBall();
                break;
            case R.id.delete:
                deleteVoice();
                break;
            default:
                break;
        }
    }

    /**
     * Dials the sender of the last played message. Nothing happens when no row was played, the
     * sender is empty, or phone-call permission is not granted.
     */
    private void callBall() {
        int lastPlayPosition = adapter.getLastPlayPosition();
        String mobile = "";
        if (lastPlayPosition >= 0) {
            VoiceMail voiceMail = (VoiceMail) adapter.getItem(lastPlayPosition);
            if (null != voiceMail) {
                mobile = voiceMail.getSender();
            }
        }

        if (!mobile.isEmpty()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                startActivity(intent);
            }
        }
    }

    /**
     * Audio is cached in a file named after the message's logic index. A cached message is played
     * directly and marked read only when its flag is 0; otherwise it is downloaded first.
     */
    private void checkOrPlay(String logicId, View playView, int position, int headerFlag) {
        File file = new File(MediaManager.getCacheDir(this), logicId);
        if (file.exists()) {
            //文件已存在，播放即可
            playVideo(logicId, null, playView, position);
            if (headerFlag == 0) {  //未读,修改读取状态
                modifyVmsState(logicId);
            }
        } else {
            //文件未存在，请求下载语音
            downloadVms(logicId, playView, position);
        }
    }

    /**
     * The reply carries the audio as Base64 in filedata; the decoded bytes go to playVideo along
     * with the id. The message is then marked read whatever its earlier flag was, since a download
     * means it was not cached.
     */
    public void downloadVms(final String logicId, final View playView, final int position) {
        String loginauth = AppContext.getInstance().getProperty("user.loginnumber");
        String remoteNbr = Constants.PREFIX+loginauth;

        HashMap<String, String> content = new HashMap<String, String>();
        showWaitDialog();
        RequestApi.downloadVms("Call.services.downloadVms", remoteNbr, logicId, content, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // The bindings are reset when the screen is left before the reply.
                if (seekBar == null) {
                    return;
                }
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                    return;
                }
                VoiceInfo info = new Gson().fromJson(response, VoiceInfo.class);
                String filedata = info.getFiledata();
                byte[] decode = Base64.decode(filedata, Base64.DEFAULT);
                playVideo(logicId, decode, playView, position);
                //成功后修改为已读
                modifyVmsState(logicId);
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                //提示下载失败
                AppContext.showToast(R.string.voice_download_fail);
            }
        });
    }

    /**
     * The row's icon and play state 1 are set at once, before the player is prepared. When
     * preparation finishes, the seek bar max is set to the duration and the countdown starts at 0.
     * On completion the row returns to state 0 and the full duration is shown as remaining.
     */
    private void playVideo(String logicId, byte[] data, final View view, final int position) {
        final ImageView play = (ImageView) view.findViewById(R.id.voice_play);
        play.setImageResource(R.drawable.voice_mail_suspend);
        adapter.modifyPlayState(position, 1);
        MediaManager.playSound2(logicId, data, this, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cancelCountDownTimer();
                play.setImageResource(R.drawable.voice_mail_play);
                adapter.modifyPlayState(position, 0);
                seekBar.setProgress(0);
                timeSpend.setText(formatTime(0));
                timeRemain.setText(formatTime(mp.getDuration(), true));
                MediaManager.release();
            }
        }, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                seekBar.setMax(mp.getDuration());
                startCountDownTimer(mp.getDuration(), 0);
                mp.start();
            }
        });

    }

    /**
     * Sends heaerFlag and saveFlag as "1" without a wait dialog, so it runs unseen; only an error
     * reaches the user, as a toast.
     */
    public void modifyVmsState(String logicId) {
        String loginauth = AppContext.getInstance().getProperty("user.loginnumber");
        String remoteNbr = Constants.PREFIX+loginauth;
        HashMap<String, String> content = new HashMap<String, String>();
        content.put("heaerFlag", "1");
        content.put("saveFlag", "1");
        RequestApi.modifyVmsState("Call.services.modifyVmsState", remoteNbr, logicId, content, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                    return;
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                AppContext.showToast(R.string.voice_modify_fail);
            }
        });
    }

    /**
     * 删除语音
     */
    private void deleteVoice() {
        String tip = AppContext.getInstance().getString(R.string.delete_voice_confirm);
        final MptDailog dialog = new MptDailog(this);
        // The dialog cannot be dismissed with back; only its left button closes it, and only its
        // right button goes on to delete.
        dialog.setCancelable(false);
        dialog.setDialogText(tip);
        dialog.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteVoiceMail();
            }
        }).show();
    }

    /**
     * Deletes the last played message, first its cached audio file and then the server copy.
     */
    private void deleteVoiceMail() {
        int lastPlayPosition = adapter.getLastPlayPosition();
        if (lastPlayPosition >= 0) {
            VoiceMail voiceMail = (VoiceMail) adapter.getItem(lastPlayPosition);
            if (null != voiceMail) {
                deletLocalVoice(voiceMail.getLogicIndex());
                deleteVms(voiceMail.getLogicIndex());
            }
        }
    }

    /**
     * A message that was never downloaded has no cache file, so the existence check simply skips
     * the delete.
     */
    private void deletLocalVoice(String logicId) {
        File file = new File(MediaManager.getCacheDir(this), logicId);
        if (file.exists()) {
            file.delete();
        }
    }

    private void removeVoiceMail() {

    }

    /**
     * On a reply the list is queried again before the reply is checked, so even an empty reply
     * refreshes the list and rebuilds the adapter.
     */
    public void deleteVms(String logicId) {
        String loginauth = AppContext.getInstance().getProperty("user.loginnumber");
        String remoteNbr = Constants.PREFIX+loginauth;
        HashMap<String, String> content = new HashMap<String, String>();
        showWaitDialog();
        RequestApi.deleteVms("Call.services.deleteVms", remoteNbr, logicId, content, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                queryVmsList();
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                    return;
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.showToast(R.string.voice_delete_fail);
            }
        });
    }


    /**
     * Runs for the time still left, ticking each second, and derives elapsed time from it.
     * Example: allTime 30000 and currentPosition 10000 give a 20000 ms timer; a tick with 15000
     * left shows "00:15", "- 00:15" and progress 15000.
     */
    private void startCountDownTimer(final long allTime, final long currentPosition) {
        cancelCountDownTimer();
        timeSpend.setText(formatTime(currentPosition));
        timeRemain.setText(formatTime(allTime - currentPosition, true));
        countDownTimer = new CountDownTimer(allTime - currentPosition, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeSpend.setText(formatTime(allTime - millisUntilFinished));
                timeRemain.setText(formatTime(millisUntilFinished, true));
                seekBar.setProgress((int) (allTime - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Puts the labels and bar at the exact end, since the last tick can land before
                // the full duration.
                timeSpend.setText(formatTime(allTime));
                timeRemain.setText(formatTime(0, true));
                seekBar.setProgress((int) allTime);
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDownTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Used on pause: clears the timer and shows the given position, so the labels and bar stay
     * where playback stopped.
     */
    private void cancelCountDownTimer(final long allTime, final long currentPosition) {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        timeSpend.setText(formatTime(currentPosition));
        timeRemain.setText(formatTime(allTime - currentPosition, true));
        seekBar.setProgress((int) currentPosition);
    }


    @Override
    public void initData() {

    }


    /**
     * After the bindings are reset the views are gone, so playback and the countdown are stopped
     * here too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        MediaManager.release();
        cancelCountDownTimer();

    }

    /**
     * Only results for the code passed to the permission screen in onCreate are handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) { // 拒绝授权, 退出
            if (resultCode == 1) {
                finish();
            }
        }
    }

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;

    /**
     * The same action object shape is built for both start and end of indexing.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("VoiceMail Page") // TODO: Define a title for the content shown.
                // TODO: Make sure this auto-generated URL is correct.
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Indexing starts each time the screen becomes visible, right after the client connects.
     */
    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    /**
     * The end call comes before disconnect so it goes through while the client is still connected.
     */
    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    private String formatTime(long timeMs){
        return formatTime(timeMs, false);
    }
    /**
     * The remainder is rounded to the nearest second: 1600 ms has remainder 600, becomes 2100 and
     * shows "00:02", while 1500 stays "00:01". With positive true the result gets the SHOT_BAR
     * prefix, as in "- 00:02".
     */
    private String formatTime(long timeMs, boolean positive) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // durations must not be shifted by the local time zone offset
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = "";
        if(timeMs%1000 > 500){
            timeMs += 500;
        }
        if(positive){
            date = SHOT_BAR;
        }
        date += sdf.format(timeMs);
        return date;
    }
}
