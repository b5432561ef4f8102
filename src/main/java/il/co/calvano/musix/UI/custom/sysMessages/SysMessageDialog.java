/*
 * Shows a SysMessage as a popup with a title, a message body and one or two buttons. Instances
 * come only from Builder, which takes a message (given directly or looked up by SysMessagePackage
 * type), a context and optional click listeners. onCreate sets up the window, inflates the layout,
 * binds views with ButterKnife and then fills them. The body is plain text, text plus a centered
 * link, or HTML, chosen from the message's flags and popup URL. Button clicks do not close the
 * dialog by themselves; each listener gets the dialog as a DialogInterface.
 */
package il.co.calvano.musix.UI.custom.sysMessages;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.sysMessages.SysMessage;
import il.co.calvano.musix.UI.models.sysMessages.SysMessagePackage;
import il.co.calvano.musix.UI.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SysMessageDialog extends Dialog {

    public static final int MESSAGE_SIMPLE = 1;
    public static final int MESSAGE_URL = 2;
    public static final int MESSAGE_HTML = 3;
    /**
     * Zero stands for "no message". It lies outside the MessageTypes set and leaves the body text
     * untouched.
     */
    private static final int UNKNOWN_MESSAGE_TYPE = 0;

    @BindView(R.id.message_title) TextView textTitle;
    @BindView(R.id.message_text) TextView textMessage;
    @BindView(R.id.left_popup_dialog_button) Button buttonLeft;
    @BindView(R.id.right_popup_dialog_button) Button buttonRight;

    private SysMessage sysMessage;
    private SysClickListener btnFirstClick;
    private SysClickListener btnSecondClick;
    /**
     * Written by setMessageText on each initViews and read only by its switch.
     */
    private int messageType;

    private SysMessageDialog(@NonNull Context context,
                             @Nullable SysClickListener btnFirstClickListener,
                             @Nullable SysClickListener btnSecondClickListener,
                             @NonNull SysMessage sysMessage) {
        super(context, R.style.DialogTransparent);

        this.btnFirstClick = btnFirstClickListener;
        this.btnSecondClick = btnSecondClickListener;
        this.sysMessage = sysMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        // Alpha 153 of 255 is 60% opaque black. This backdrop replaces the system dim, which is
        // cleared on the next line.
        colorDrawable.setAlpha(153);
        window.setBackgroundDrawable(colorDrawable);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setContentView(R.layout.dialog_sys_message);
        // Binding needs the inflated layout, and initViews needs the bound fields, so this order
        // must hold.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        textTitle.setText(sysMessage.getTitle());
        setMessageText();

        // The left button is always shown. With no first listener, tapping it does nothing.
        buttonLeft.setOnClickListener(view -> {
            if(btnFirstClick != null)
                btnFirstClick.onClick(this, sysMessage);
        });
        buttonLeft.setText(sysMessage.getBtnOne());

        // The right button appears only for a two-button message with non-empty second-button
        // text. For example, isOneButtonMessage false with btnTwo "" still hides it.
        if(!sysMessage.isOneButtonMessage() &&
                !TextUtils.isEmpty(sysMessage.getBtnTwo())) {
            buttonRight.setText(sysMessage.getBtnTwo());
            buttonRight.setOnClickListener(view -> {
                if(btnSecondClick != null)
                    btnSecondClick.onClick(this, sysMessage);
            });
        }
        else
          buttonRight.setVisibility(View.GONE);


    }

    /**
     * Precedence: a null message gives unknown, then the HTML flag wins over any URL. Otherwise a
     * null or "" popup URL gives MESSAGE_SIMPLE, and anything else gives MESSAGE_URL.
     */
    @MessageTypes
    private int findMessageType() {
        if(sysMessage == null)
            return UNKNOWN_MESSAGE_TYPE;

        if(sysMessage.isOneButtonHTMLText())
            return MESSAGE_HTML;

        String popUpUrl = sysMessage.getPopupUrl();
        if(popUpUrl == null || popUpUrl.equals(""))
            return MESSAGE_SIMPLE;
        else
            return MESSAGE_URL;
    }

    private void setMessageText() {
        messageType = findMessageType();

        switch (messageType) {
            case UNKNOWN_MESSAGE_TYPE: return;

            case MESSAGE_SIMPLE:
                textMessage.setText(sysMessage.getText());
                break;

            case MESSAGE_URL:
                String url = sysMessage.getPopupUrl();
                if(TextUtils.isEmpty(url))
                    textMessage.setText(sysMessage.getText());
                else {
                    // The message text becomes its own paragraph. The URL string then appears
                    // twice in a centered paragraph below it, as the anchor target and as the
                    // visible link text.
                    Spanned msg = StringUtil.fromHtml(
                            "<p>" + sysMessage.getText() + "</p>" +
                                    "<p align=\"center\" style=\"text-align:center\">" +
                                    "<a href=\"" + url + "\">" + url + "</a>" +
                                    "</p>");
                    textMessage.setText(msg);
                    // Without LinkMovementMethod the anchor would be drawn but would not respond
                    // to taps.
                    textMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
                break;

            case MESSAGE_HTML:
                textMessage.setText(StringUtil.fromHtml(sysMessage.getText()));
                textMessage.setMovementMethod(LinkMovementMethod.getInstance());
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Listeners are dropped when the dialog stops. If it is shown again later, its buttons do
        // nothing.
        super.onStop();
        btnFirstClick = null;
        btnSecondClick = null;
    }

    /**
     * build returns null unless both a message and a context were set. It clears every field
     * afterwards, so each dialog needs all its setters called again.
     */
    public static class Builder {
        @SysMessagePackage.Types private int messageType;
        private SysMessage sysMessage;
        private SysClickListener clickFirstListener;
        private SysClickListener clickSecondListener;
        private Context context;

        /**
         * Shares the message field with setMessage, so whichever of the two is called last wins.
         */
        public Builder setPopUp(@SysMessagePackage.Types int messageType) {
            this.sysMessage = SysMessagePackage.find(messageType);
            return this;
        }

        public Builder setMessage(SysMessage message) {
            this.sysMessage = message;
            return this;
        }

        public Builder setClickFirst(SysClickListener clickFirstListener) {
            this.clickFirstListener = clickFirstListener;
            return this;
        }

        public Builder setClickSecond(SysClickListener clickListener) {
            this.clickSecondListener = clickListener;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        @Nullable
        public SysMessageDialog build() {
            SysMessageDialog trialMessageDialog = null;
            if(sysMessage != null && context != null)
                trialMessageDialog = new SysMessageDialog(context, clickFirstListener,
                        clickSecondListener, sysMessage);

            this.clickFirstListener = null;
            this.clickSecondListener = null;
            this.sysMessage = null;
            this.context = null;

            return trialMessageDialog;
        }
    }

    /**
     * Source-retained, so it only drives lint checks on findMessageType's return values.
     */
    @IntDef({MESSAGE_SIMPLE, MESSAGE_URL, MESSAGE_HTML})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageTypes {}
    /**
     * Called with the dialog itself and its message, so the handler can dismiss the dialog or act
     * on the message.
     */
    public interface SysClickListener {
        void onClick(DialogInterface dialogInterface, SysMessage sysMessage);
    }
}
