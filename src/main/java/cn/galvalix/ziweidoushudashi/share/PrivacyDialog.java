/*
 * Shows a bottom-anchored, full-screen consent dialog. The agree button records consent in
 * preferences, while the exit button or the Back key counts as refusal. onCreateView inflates the
 * layout and routes its three clickable views to this fragment's onClick. It also builds a
 * sentence with two tappable spans, each opening TitleWebActivity with a document URL and title.
 * onActivityCreated then styles the window and swaps normal cancelling for a Back-key handler.
 * Outcomes reach the host only through the optional PrivacyListener.
 */
package cn.galvalix.ziweidoushudashi.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.activity.myself.TitleWebActivity;
import cn.galvalix.ziweidoushudashi.xutls.PrefsUtil;

public class PrivacyDialog extends DialogFragment implements View.OnClickListener{

    /**
     * May stay null; every call to it below is guarded by a null check, so an unset listener only
     * loses the notification.
     */
    public PrivacyListener listener;

    public PrivacyListener getListener() {
        return listener;
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    public interface PrivacyListener {
        void onAgree();
        void onRefuse();
    }

    private String buildAgreementHtml(String agreementUser,String agreementPrivacy) {
        return "<font color=\"" + "#666666" + "\">" + agreementUser + "</font>" +
                "<font color=\"" + "#4d98ff" + "\">" + agreementPrivacy + "</font>";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.privacy_layout, container, false);
        RelativeLayout agree = view.findViewById(R.id.cancal);
        RelativeLayout exit = view.findViewById(R.id.cancal1);
        TextView chakan = view.findViewById(R.id.chakan);
        agree.setOnClickListener(this);
        exit.setOnClickListener(this);
        chakan.setOnClickListener(this);


        // In this 22-character sentence, indices 9–14 hold 《用户协议》 and 16–21 hold 《隐私政策》, brackets
        // included; every span offset below depends on this exact text, so editing it means
        // recounting them.
        SpannableString spannableString = new SpannableString("*你可以查看完整版《用户协议》和《隐私政策》");
        ClickableSpan agreeClick =new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), TitleWebActivity.class);
                intent.putExtra("url",
                        "http://docs.example/agreement.html");
                intent.putExtra("title", getResources().getString(R.string.yonghuxieyi));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds){
                ds.setColor(ContextCompat.getColor(getContext(), R.color.bule_o));
                ds.setUnderlineText(false);
            }
        };
        // The end offset 15 is exclusive, so the agreement link covers indices 9 through 14, the
        // bracketed title only.
        spannableString.setSpan(agreeClick, 9, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan privacyClick =new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), TitleWebActivity.class);
                intent.putExtra("url",
                        "http://docs.example/privacy.html");
                intent.putExtra("title", getResources().getString(R.string.yinsitiaokuan));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds){
                ds.setColor(ContextCompat.getColor(getContext(), R.color.bule_o));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(privacyClick, 16, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置动态样式：文字颜色为蓝色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.bule_o)), 9, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // These colour spans end one index earlier than the link spans (14 and 21), so each
        // closing bracket gets its blue only from the ClickableSpan's updateDrawState.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.bule_o)), 16, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Flag 0 and the range 0 to length(), which is 22, put an UnderlineSpan over the whole
        // sentence, while both ClickableSpans turn underlining off in their own draw state.
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
        chakan.setText(spannableString);

        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so neither
        // document would open.
        chakan.setMovementMethod(LinkMovementMethod.getInstance());



        return view;
    }

    @Override
    public void onClick(View view) {
        // R.id.cancal is the agree button and R.id.cancal1 the exit button; clicks on chakan also
        // arrive here but match no case, leaving its taps to the spans.
        switch (view.getId()){
            case R.id.cancal:{
                // The value 2 is stored under "yinsi" before the listener runs, so onAgree already
                // sees the preference written.
                PrefsUtil.put(getContext(), "yinsi", 2);
                if(listener!= null) listener.onAgree();
                dismiss();
                break;
            }
            case R.id.cancal1:{
                // On this path the dialog is dismissed before onRefuse is called, the reverse of
                // the agree order.
                dismiss();
                if(listener!= null) listener.onRefuse();
                break;
            }

        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Turns off outside-touch and default Back cancelling; Back is instead handled by the key
        // listener set below.
        this.setCancelable(false);

        Window window = getDialog().getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isTouchOutside = false;
                // Back becomes a refusal: the dialog is dismissed, onRefuse fires and returning
                // true consumes the key; any other key returns false and keeps its default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    isTouchOutside = true;
                    dismiss();
                    if(listener!= null) listener.onRefuse();
                }
                return isTouchOutside;
            }
        });

    }




    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
