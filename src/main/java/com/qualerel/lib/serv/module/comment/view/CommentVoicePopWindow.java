/*
 * A bottom popup that takes spoken input for a comment through the iFlytek cloud SpeechRecognizer
 * and passes the recognised text to a VoiceResultListener. The constructor inflates the view and
 * configures the recognizer, and showAtLocation starts listening before showing the window. The
 * recognizer's end-of-speech and error callbacks switch the view to its idle state and set
 * resetVoice. The centre button then either restarts listening through a fade animation or, while
 * listening, stops it. dismiss only stops listening; destroy releases the recognizer and is left
 * to the caller.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.UiKit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommentVoicePopWindow extends PopupWindow implements
        View.OnClickListener {

    private ImageView mVoiceVolume;
    private ImageView mVoiceLeftVolume;
    private ImageView mVoiceRightVolume;
    private TextView mTips;
    private TextView mBackgroundVoice;

    private Context mContext;
    private VoiceResultListener mVoiceResultListener;

    /**
     * True once a session has ended or been stopped and the popup is idle; a tap on the centre
     * button then starts a new session instead of stopping one.
     */
    private boolean resetVoice = false;
    /**
     * Guards startAnim so a second tap during the 400 ms fade does not start another set.
     */
    private boolean animatorRunning = false;
    private View rootView;

    public interface VoiceResultListener {
        void onGetResult(String result);
    }

    public CommentVoicePopWindow(Context context) {
        super(context);
        mContext = context;
        setPopupWindowProperties(createView());
    }

    public void setVoiceResultListener(VoiceResultListener VoiceResultListener) {
        mVoiceResultListener = VoiceResultListener;
    }

    protected View createView() {
        // initVoice runs inside createView, so the recognizer exists before
        // setPopupWindowProperties and before any show.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.comment_voice_view, null);
        mVoiceVolume = (ImageView) rootView.findViewById(R.id.voice_volume);
        mVoiceLeftVolume = (ImageView) rootView.findViewById(R.id.image_voice_left);
        mVoiceRightVolume = (ImageView) rootView
                .findViewById(R.id.image_voice_right);
        mTips = (TextView) rootView.findViewById(R.id.tv_tips);
        mBackgroundVoice = (TextView) rootView.findViewById(R.id.tv_voice_volume);
        mVoiceVolume.setOnClickListener(this);
        rootView.findViewById(R.id.img_close).setOnClickListener(this);
        initVoice();
        return rootView;
    }

    private void setPopupWindowProperties(View view) {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key events such as back; the transparent drawable gives
        // the window a background with no visible colour.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomTravel);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(
                android.R.color.transparent));
        setBackgroundDrawable(dw);
    }

    private SpeechRecognizer mSpeechRecognizer;

    private void initVoice() {
        SpeechUtility.createUtility(mContext, "appid=YOUR_APP_ID");
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(mContext, null);
        mSpeechRecognizer.setParameter("params", null);
        mSpeechRecognizer.setParameter("engine_type", "cloud");
        mSpeechRecognizer.setParameter("result_type", "json");
        mSpeechRecognizer.setParameter("language", "zh_cn");
        mSpeechRecognizer.setParameter("accent", "mandarin");
        mSpeechRecognizer.setParameter("vad_bos", "4000");
        mSpeechRecognizer.setParameter("vad_eos", "1500");
        mSpeechRecognizer.setParameter("asr_ptt", "1");
        mSpeechRecognizer.setParameter("asr_dwa", "0");
    }

    private RecognizerListener mCommentVoiceRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            setVoiceView(false);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Each result carries a "ws" array of words, each with a "cw" array of candidates.
            // Only the first candidate's "w" text is kept and the pieces are joined, so
            // [{cw:[{w:"a"}]},{cw:[{w:"b"}]}] gives "ab". isLast is not checked, so the listener
            // is called once per result delivered.
            StringBuffer ret = new StringBuffer();
            try {
                JSONTokener tokener = new JSONTokener(recognizerResult.getResultString());
                JSONObject joResult = new JSONObject(tokener);
                JSONArray words = joResult.getJSONArray("ws");
                for (int i = 0; i < words.length(); i++) {
                    JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                    JSONObject obj = items.getJSONObject(0);
                    ret.append(obj.getString("w"));
                }
                if (mVoiceResultListener != null) {
                    mVoiceResultListener.onGetResult(ret.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Every error returns the view to idle; only the three codes below also show a toast,
            // and any other code stays silent.
            setVoiceView(false);
            if (speechError != null) {
                switch (speechError.getErrorCode()) {
                    case 20001:
                        UiKit.showToast("网络连接失败，请检查一下网络设置", mContext);
                        break;
                    case 20002:
                        UiKit.showToast("网络不给力，再试试", mContext);
                        break;
                    case 20003:
                        UiKit.showToast("网络不给力，再试试", mContext);
                        break;
                }
            }
        }

        @Override
        public void onVolumeChanged(int v) {
            // The raw volume is divided by 4 and clamped to image levels 1..7: 0 gives 1, 10 gives
            // 2, 30 gives 7.
            int level = v / 4;
            if (level <= 0) {
                level = 1;
            }
            if (level >= 7) {
                level = 7;
            }
            mVoiceLeftVolume.setImageLevel(level);
            mVoiceRightVolume.setImageLevel(level);
        }

        @Override
        public void onEvent(int i, int i2, int i3, Bundle bundle) {
        }
    };

    private void startListening() {
        mSpeechRecognizer.startListening(mCommentVoiceRecognizerListener);
        setVoiceView(true);
    }

    private void stopListening() {
        mSpeechRecognizer.stopListening();
        setVoiceView(false);
    }

    private void setVoiceView(boolean start) {
        if (start) {
            mVoiceLeftVolume.setVisibility(View.VISIBLE);
            mVoiceRightVolume.setVisibility(View.VISIBLE);
            mBackgroundVoice.setVisibility(View.INVISIBLE);
            mTips.setText("开始说话吧");
        } else {
            resetVoice = true;
            mVoiceLeftVolume.setVisibility(View.GONE);
            mVoiceRightVolume.setVisibility(View.GONE);
            // Alpha goes back to 1 because startAnim fades this label to 0; without this, the
            // label would stay invisible after the next stop.
            mBackgroundVoice.setAlpha(1f);
            mBackgroundVoice.setVisibility(View.VISIBLE);
            mTips.setText("点击继续说话");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.voice_volume) {
            // While idle, a tap restarts through the fade; while listening, a tap stops the
            // session, and stopListening's setVoiceView(false) sets resetVoice for the next tap.
            if (resetVoice) {
                startAnim();
            } else {
                stopListening();
            }

        }else if(id == R.id.img_close){
            dismiss();
        }
    }

    private void startAnim() {
        if (!animatorRunning) {
            PropertyValuesHolder showAnim = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            PropertyValuesHolder hideAnim = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            // Both side images share the same showAnim holder, and all three views animate
            // together over 400 ms.
            final ObjectAnimator animatorLeftVoice = ObjectAnimator.ofPropertyValuesHolder(mVoiceLeftVolume, showAnim);
            final ObjectAnimator animatorRightVoice = ObjectAnimator.ofPropertyValuesHolder(mVoiceRightVolume, showAnim);
            final ObjectAnimator animatorBackground = ObjectAnimator.ofPropertyValuesHolder(mBackgroundVoice, hideAnim);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(400);
            animatorSet.playTogether(animatorLeftVoice, animatorRightVoice, animatorBackground);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Listening starts with the fade, not after it. resetVoice stays true until
                    // the end callback, so taps during the fade reach startAnim and are stopped
                    // there by animatorRunning.
                    startListening();
                    animatorRunning = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mBackgroundVoice.setVisibility(View.INVISIBLE);
                    resetVoice = false;
                    animatorRunning = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            animatorSet.start();
        }
    }

    @Override
    public void dismiss() {
        // resetVoice is cleared because showAtLocation starts a new session straight away the next
        // time the popup is shown.
        mSpeechRecognizer.stopListening();
        resetVoice = false;
        super.dismiss();
    }

    public void destroy() {
        // Releases the recognizer; dismiss leaves it alive so the same popup can be shown again.
        mSpeechRecognizer.cancel();
        mSpeechRecognizer.destroy();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Listening starts before the window is shown, and setVoiceView(true) puts the view in its
        // listening state.
        startListening();
        super.showAtLocation(parent, gravity, x, y);
    }

    public View getRootView() {
        return rootView;
    }
}
